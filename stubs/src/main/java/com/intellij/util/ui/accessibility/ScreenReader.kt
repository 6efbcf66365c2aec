// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util.ui.accessibility

/** Whether a screen reader is in use; set by the property that turns accessibility support on. */
object ScreenReader {
  @JvmStatic fun isActive(): Boolean = java.lang.Boolean.getBoolean("ide.support.screenreaders.enabled")
}
