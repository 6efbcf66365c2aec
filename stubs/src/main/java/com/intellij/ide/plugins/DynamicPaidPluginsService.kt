// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide.plugins

/** Loads the paid plugins once their licences are known: here every plugin is already loaded, so nothing is left to load. */
class DynamicPaidPluginsService {
  fun loadPaidPlugins() {}

  companion object {
    private val instance = DynamicPaidPluginsService()
    @JvmStatic fun getInstance(): DynamicPaidPluginsService = instance
  }
}
