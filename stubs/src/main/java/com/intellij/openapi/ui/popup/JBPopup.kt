// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.ui.popup

import javax.swing.JComponent

/** A popup window. */
interface JBPopup {
  val content: JComponent
  val isVisible: Boolean
  fun cancel()
}

/** Told when a popup is shown and closed. */
interface JBPopupListener {
  fun beforeShown(popup: JBPopup) {}
  fun onClosed(popup: JBPopup, ok: Boolean) {}
}

/** The host's plain popup: its content and listeners, told once when it closes. */
open class ComponentPopup(override val content: JComponent, private val listeners: List<JBPopupListener>) : JBPopup {
  override var isVisible: Boolean = false
    protected set

  override fun cancel() {
    if (!isVisible) return
    isVisible = false
    listeners.forEach { it.onClosed(this, false) }
  }
}
