// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ui

import java.awt.BorderLayout
import java.awt.Color
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel

/** A notice bar with a text and a close button. */
open class EditorNotificationPanel(background: Color?) : JPanel(BorderLayout()) {
  private val label = JLabel()
  private val close = JButton("x")

  init {
    background?.let { this.background = it }
    add(label, BorderLayout.CENTER)
    add(close, BorderLayout.EAST)
  }

  var text: String
    get() = label.text
    set(value) { label.text = value }

  enum class Status { Info, Success, Warning, Error, Promo }

  fun setCloseAction(action: Runnable) {
    close.actionListeners.forEach { close.removeActionListener(it) }
    close.addActionListener { action.run() }
  }
}
