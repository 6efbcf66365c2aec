package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import java.util.concurrent.ConcurrentSkipListMap

/** The backend's side of the language split: the plugins whose language support is split between backend and frontend. */
class RdLanguageSplitRpc {
  private val plugins = ConcurrentSkipListMap<String, IdeaPluginDescriptor>()

  /** Called on the backend when a split language plugin loads. */
  fun registerPlugin(descriptor: IdeaPluginDescriptor) {
    plugins[descriptor.pluginId.idString] = descriptor
  }

  suspend fun getPluginIdList(): List<String> = plugins.keys.toList()

  /** The backend's modules of the plugin [pluginId], sorted for the backend. */
  suspend fun getModulesInfo(pluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo =
    RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.BE)
      .collectModulesInfo(plugins[pluginId] ?: throw IllegalArgumentException("No language plugin $pluginId on the backend"))

  companion object {
    private val instance = RdLanguageSplitRpc()
    fun getInstance(): RdLanguageSplitRpc = instance
  }
}
