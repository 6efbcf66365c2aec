package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.BorderLayout
import java.awt.Dimension
import java.awt.GridLayout
import javax.swing.JComponent
import javax.swing.JPanel

/** A Swing view of the control, kept in step with the control's visibility, enabling, tooltip and sizes while [lifetime] lasts. */
fun BeControl.getView(lifetime: Lifetime): JComponent {
  val view = JPanel(if (childControls.count() > 1) GridLayout(0, 1) else BorderLayout())
  visible.advise(lifetime) { view.isVisible = it == ControlVisibility.Visible }
  enabled.advise(lifetime) { view.isEnabled = it }
  tooltip.advise(lifetime) { view.toolTipText = it }
  preferredSize.advise(lifetime) { size -> view.preferredSize = size?.let { Dimension(it.width, it.height) } }
  controlId.advise(lifetime) { view.name = it }
  childControls.forEach { view.add(it.getView(lifetime)) }
  return view
}
