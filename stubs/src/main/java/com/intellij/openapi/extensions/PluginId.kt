// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.extensions

/** The id of a plugin; one instance an id. */
class PluginId private constructor(val idString: String) {
  override fun toString(): String = idString

  companion object {
    private val ids = java.util.concurrent.ConcurrentHashMap<String, PluginId>()
    @JvmStatic fun getId(idString: String): PluginId = ids.computeIfAbsent(idString) { PluginId(it) }
  }
}
