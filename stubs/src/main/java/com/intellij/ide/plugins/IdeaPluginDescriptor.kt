// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginId

/** A module of a plugin with the extensions it registers: extension point name to implementation classes. */
data class PluginContentModule(val name: String, val extensions: Map<String, List<String>>)

/** What a plugin declares. */
open class IdeaPluginDescriptor(val pluginId: PluginId, val name: String, val contentModules: List<PluginContentModule>) {
  /** The product code of a paid plugin, or null for a free one. */
  open val productCode: String? get() = null
  open val version: String? get() = null
}
