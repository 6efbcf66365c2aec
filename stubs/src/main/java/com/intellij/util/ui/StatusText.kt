// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util.ui

import java.awt.Color
import java.awt.Graphics
import javax.swing.JComponent

/** The grey text a component shows while it is empty. */
open class StatusText @JvmOverloads constructor(private val owner: JComponent? = null) {
  var text: String = ""
    set(value) { field = value; owner?.repaint() }

  fun paint(component: JComponent, g: Graphics) {
    if (text.isEmpty()) return
    g.color = Color.gray
    val insets = component.insets
    g.drawString(text, insets.left + 2, insets.top + g.fontMetrics.ascent)
  }
}

/** A component that shows a status text while empty. */
interface ComponentWithEmptyText {
  val emptyText: StatusText
}
