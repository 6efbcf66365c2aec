/*
 * Tests that the plugin list loader returns, in sorted order, the ids of language plugins
 * registered with the split-language RPC. It also checks that module info for one of those plugins
 * lists its content modules, each with its extensions marked as allowed.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.PluginContentModule
import com.intellij.openapi.extensions.PluginId
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PluginListLoaderTest {
  @Test
  fun `the loader lists the backend's split language plugins`(): Unit = runBlocking {
    // One content module with a single annotator extension.
    val module = PluginContentModule("lang.backend", mapOf("com.intellij.annotator" to listOf("a.Annotator")))
    RdLanguageSplitRpc.getInstance().registerPlugin(IdeaPluginDescriptor(PluginId.getId("org.lang.b"), "B", listOf(module)))
    RdLanguageSplitRpc.getInstance().registerPlugin(IdeaPluginDescriptor(PluginId.getId("org.lang.a"), "A", emptyList()))
    val ids = PluginListLoader().load()
    // containsAll rather than equality, because the shared RPC instance may hold other plugins.
    assertTrue(ids.containsAll(listOf("org.lang.a", "org.lang.b")))
    // "org.lang.a" is registered after "org.lang.b" yet must come first, so the loader has to
    // sort.
    assertEquals(ids.sorted(), ids)
    val info = RdLanguageSplitRpc.getInstance().getModulesInfo("org.lang.b")
    assertEquals(listOf("lang.backend"), info.modules.map { it.moduleName })
    // The module's only extension must be marked as allowed.
    assertTrue(info.modules.single().extensions.single().isAllowed)
  }
}
