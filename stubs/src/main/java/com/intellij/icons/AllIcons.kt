// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.icons

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

/** The IDE's icons by name; each is a plain square of the icon size here. */
class NamedIcon(val name: String) : Icon {
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) = g.drawRect(x, y, iconWidth - 1, iconHeight - 1)
  override fun getIconWidth(): Int = 16
  override fun getIconHeight(): Int = 16
  override fun toString(): String = name
}

object AllIcons {
  object Toolwindows {
    @JvmField val ToolWindowProject: Icon = NamedIcon("toolwindows/toolWindowProject")
  }
  object Actions {
    @JvmField val Preview: Icon = NamedIcon("actions/preview")
  }
}
