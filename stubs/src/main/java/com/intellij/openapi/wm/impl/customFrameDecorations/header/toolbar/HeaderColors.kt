// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Color
import javax.swing.JComponent
import javax.swing.UIManager

/** The background of a main-toolbar component in its pressed state. */
fun getHeaderBackgroundColor(component: JComponent, popState: Int): Color {
  val base = UIManager.getColor("MainToolbar.background") ?: component.background ?: Color.lightGray
  return if (popState == ActionButtonComponent.PUSHED) base.darker() else base.brighter()
}
