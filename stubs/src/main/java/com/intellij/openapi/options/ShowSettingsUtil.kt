// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.options

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

class ConfigurableGroup(val displayName: String, val configurables: List<Configurable>)

/** Shows settings pages; the host's settings dialog is not rebuilt, so the request is logged. */
open class ShowSettingsUtil {
  private val log = Logger.getInstance(ShowSettingsUtil::class.java)
  fun editConfigurable(project: Project?, configurable: Configurable): Boolean {
    log.info("Settings page requested: ${configurable.displayName}")
    return false
  }
  fun showSettingsDialog(project: Project?, vararg groups: ConfigurableGroup) {
    log.info("Settings dialog requested: ${groups.joinToString { it.displayName }}")
  }
  companion object {
    private val instance = ShowSettingsUtil()
    @JvmStatic fun getInstance(): ShowSettingsUtil = instance
  }
}
