package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import javax.swing.JComponent
import javax.swing.JPanel

/** A popup shown on a client: its settings and the provider of its items. */
open class BackendBeAbstractPopup(val settings: BePopupSettings, var popupContentProvider: BeListPopupContentProvider<*>?) : JBPopup {
  override val content: JComponent get() = settings.content ?: JPanel()
  override var isVisible: Boolean = false

  fun show() {
    isVisible = true
    settings.popupListeners.forEach { it?.beforeShown(this) }
  }

  override fun cancel() {
    if (settings.cancelCallback?.compute() == false) return
    close(false)
  }

  /** The client chose the items at [indices] of the current (filtered) list. */
  fun <T> choose(provider: BeListPopupContentProvider<T>, indices: List<Int>, filter: String = "") {
    val items = provider.items(filter)
    provider.choose(indices.mapNotNull { items.getOrNull(it) })
    if (provider.closeOnEnter) close(true)
  }

  private fun close(ok: Boolean) {
    if (!isVisible) return
    isVisible = false
    settings.popupListeners.forEach { it?.onClosed(this, ok) }
  }
}
