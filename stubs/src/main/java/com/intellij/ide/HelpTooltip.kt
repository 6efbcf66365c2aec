// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import java.awt.Component
import javax.swing.JComponent

/** A tooltip with a description; here the component's Swing tooltip. */
class HelpTooltip {
  private var description: String? = null

  fun setDescription(text: String?): HelpTooltip = also { description = text }

  fun installOn(component: JComponent) {
    component.toolTipText = description
    component.putClientProperty(HelpTooltip::class.java, this)
  }

  companion object {
    @JvmStatic fun dispose(component: Component) {
      (component as? JComponent)?.apply { toolTipText = null; putClientProperty(HelpTooltip::class.java, null) }
    }

    @JvmStatic fun hide(component: Component) {
      javax.swing.ToolTipManager.sharedInstance().mouseExited(java.awt.event.MouseEvent(component, java.awt.event.MouseEvent.MOUSE_EXITED, 0, 0, 0, 0, 0, false))
    }
  }
}

/** The data of a component for the actions shown in it: its client properties by name. */
class DataManager {
  fun getDataContext(component: Component?): DataContext = DataContext { id -> (component as? JComponent)?.getClientProperty(id) }

  companion object {
    private val instance = DataManager()
    @JvmStatic fun getInstance(): DataManager = instance
  }
}
