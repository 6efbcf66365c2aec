// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util.ui.components

import java.awt.BorderLayout
import java.awt.Component
import javax.swing.JPanel

/** A panel laid out by the sides of a border layout. */
open class BorderLayoutPanel : JPanel(BorderLayout()) {
  fun addToTop(component: Component): BorderLayoutPanel = also { add(component, BorderLayout.NORTH) }
  fun addToCenter(component: Component): BorderLayoutPanel = also { add(component, BorderLayout.CENTER) }
  fun addToBottom(component: Component): BorderLayoutPanel = also { add(component, BorderLayout.SOUTH) }
}
