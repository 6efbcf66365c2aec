// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ui

import java.awt.Component
import javax.swing.SwingUtilities
import javax.swing.event.AncestorEvent
import javax.swing.event.AncestorListener

/** An ancestor listener that does nothing unless overridden. */
open class AncestorListenerAdapter : AncestorListener {
  override fun ancestorAdded(event: AncestorEvent?) {}
  override fun ancestorRemoved(event: AncestorEvent?) {}
  override fun ancestorMoved(event: AncestorEvent?) {}
}

object ComponentUtil {
  /** The nearest parent of [component] that is of [type]. */
  @JvmStatic fun <T> getParentOfType(type: Class<out T>, component: Component?): T? {
    @Suppress("UNCHECKED_CAST")
    return generateSequence(component) { it.parent }.firstOrNull { type.isInstance(it) } as T?
  }

  @JvmStatic fun getWindow(component: Component?): java.awt.Window? = component?.let { SwingUtilities.getWindowAncestor(it) }
}
