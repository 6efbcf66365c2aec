// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ui.popup.list

import java.awt.BorderLayout
import java.awt.Color
import java.awt.Graphics
import java.awt.Insets
import javax.swing.JComponent
import javax.swing.JPanel

/** A panel that paints a rounded selection behind the component it wraps. */
class SelectablePanel private constructor() : JPanel(BorderLayout()) {
  var selectionColor: Color? = null
  var selectionArc: Int = 0
  var selectionInsets: Insets = Insets(0, 0, 0, 0)

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    val color = selectionColor ?: return
    g.color = color
    g.fillRoundRect(selectionInsets.left, selectionInsets.top, width - selectionInsets.left - selectionInsets.right,
                    height - selectionInsets.top - selectionInsets.bottom, selectionArc, selectionArc)
  }

  companion object {
    @JvmStatic fun wrap(component: JComponent): SelectablePanel = SelectablePanel().apply {
      add(component, BorderLayout.CENTER)
      component.isOpaque = false
    }
  }
}
