// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.extensions

import com.intellij.idea.HostApplication

/** An extension point: the implementations registered under its name in plugin.xml. */
class ExtensionPointName<T : Any>(val name: String) {
  @Suppress("UNCHECKED_CAST")
  val extensionList: List<T> get() = HostApplication.current?.extensions(name).orEmpty() as List<T>

  /** The project-level implementations, made for [project]. */
  @Suppress("UNCHECKED_CAST")
  fun getExtensions(project: com.intellij.openapi.project.Project): List<T> = HostApplication.current?.extensions(name, project).orEmpty() as List<T>

  /** Runs [action] on each implementation; one that fails to load or to run is logged and skipped. */
  @Suppress("UNCHECKED_CAST")
  fun forEachExtensionSafe(action: (T) -> Unit) {
    for (factory in HostApplication.current?.extensionFactories(name).orEmpty()) {
      try {
        action(factory() as T)
      }
      catch (t: Throwable) {
        com.intellij.openapi.diagnostic.Logger.getInstance(ExtensionPointName::class.java).error("Extension of $name failed", t)
      }
    }
  }

  /** The first implementation that [predicate] accepts; one that fails to load is logged and skipped. */
  fun findFirstSafe(predicate: (T) -> Boolean): T? {
    var found: T? = null
    forEachExtensionSafe { if (found == null && predicate(it)) found = it }
    return found
  }

  companion object {
    @JvmStatic fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
  }
}
