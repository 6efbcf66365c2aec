// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util.ui.accessibility

import java.awt.Component
import javax.accessibility.AccessibleContext

/** Tells a screen reader what changed; this host has none, so it sets the component's accessible description. */
object AccessibleAnnouncerUtil {
  @JvmStatic fun isAnnouncingAvailable(): Boolean = java.awt.GraphicsEnvironment.isHeadless().not()
  @JvmStatic fun announce(component: Component, message: String, interruptCurrentOutput: Boolean) {
    val context: AccessibleContext? = component.accessibleContext
    context?.accessibleDescription = message
  }
}

object AccessibleContextUtil {
  /** Joins the non-empty parts with the separator. */
  @JvmStatic fun combineAccessibleStrings(first: String?, separator: String, second: String?): String =
    listOfNotNull(first?.takeIf { it.isNotEmpty() }, second?.takeIf { it.isNotEmpty() }).joinToString(separator)
}
