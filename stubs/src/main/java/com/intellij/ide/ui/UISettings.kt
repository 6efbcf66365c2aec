// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide.ui

/** The user's UI settings: here help tooltips are on unless a property turns them off. */
object UISettings {
  @JvmStatic fun isIdeHelpTooltipEnabled(): Boolean = System.getProperty("ide.helpTooltip.enabled")?.toBoolean() ?: true
}
