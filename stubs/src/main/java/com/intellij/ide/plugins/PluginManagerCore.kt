// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide.plugins

import java.util.concurrent.CompletableFuture

/** The plugins the host loaded: here the ones registered by [register], ready from the start. */
object PluginManagerCore {
  private val plugins = java.util.concurrent.CopyOnWriteArrayList<IdeaPluginDescriptor>()

  fun register(descriptor: IdeaPluginDescriptor) = plugins.add(descriptor)

  private val disabled = java.util.concurrent.ConcurrentHashMap.newKeySet<com.intellij.openapi.extensions.PluginId>()

  /** Marks the plugin disabled from the next start on; true when it was enabled. */
  @JvmStatic fun disablePlugin(id: com.intellij.openapi.extensions.PluginId): Boolean = disabled.add(id)
  @JvmStatic fun isDisabled(id: com.intellij.openapi.extensions.PluginId): Boolean = id in disabled

  @JvmStatic fun arePluginsInitialized(): Boolean = true
  @JvmStatic fun getPlugins(): Array<IdeaPluginDescriptor> = plugins.toTypedArray()
  fun getEnabledPluginRawList(): CompletableFuture<List<IdeaPluginDescriptor>> = CompletableFuture.completedFuture(plugins.toList())
}
