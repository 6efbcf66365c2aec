// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide.ui.newItemPopup

import com.intellij.util.Consumer
import java.awt.BorderLayout
import java.awt.event.InputEvent
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JTextField

/** The new-item popup: a name field over a list of kinds; the apply action takes the chosen one. */
open class NewItemSimplePopupPanel(items: List<String> = emptyList()) : JPanel(BorderLayout()) {
  val textField = JTextField()
  val itemsList = JList(items.toTypedArray())
  private var applyAction: Consumer<InputEvent?> = Consumer { }

  init {
    add(textField, BorderLayout.NORTH)
    if (items.isNotEmpty()) add(itemsList, BorderLayout.CENTER)
  }

  fun getApplyAction(): Consumer<InputEvent?> = applyAction

  fun setApplyAction(action: Consumer<InputEvent?>) {
    applyAction = action
  }
}
