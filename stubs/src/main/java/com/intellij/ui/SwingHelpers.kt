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

object ScreenUtil {
  /** Moves and shrinks [bounds] so that it lies on the screen that holds most of it. */
  @JvmStatic fun fitToScreen(bounds: java.awt.Rectangle) {
    val screen = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { it.defaultConfiguration.bounds }
      .maxByOrNull { it.intersection(bounds).let { area -> if (area.isEmpty) 0 else area.width * area.height } } ?: return
    bounds.width = minOf(bounds.width, screen.width)
    bounds.height = minOf(bounds.height, screen.height)
    bounds.x = bounds.x.coerceIn(screen.x, screen.x + screen.width - bounds.width)
    bounds.y = bounds.y.coerceIn(screen.y, screen.y + screen.height - bounds.height)
  }
}
