// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.icons

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

/** The IDE's icons by name; each is a plain square of the icon size here. */
class NamedIcon @JvmOverloads constructor(val name: String, private val size: Int = 16) : Icon {
  /**
   * Paints only the outline of a square of the icon size, unlike the platform's AllIcons icons,
   * which paint their loaded images.
   */
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) = g.drawRect(x, y, iconWidth - 1, iconHeight - 1)
  override fun getIconWidth(): Int = size
  override fun getIconHeight(): Int = size
  override fun toString(): String = name
}

object AllIcons {
  object Debugger {
    @JvmField val Console: Icon = NamedIcon("debugger/console")
  }
  object Toolwindows {
    @JvmField val ToolWindowProject: Icon = NamedIcon("toolwindows/toolWindowProject")
  }
  object Actions {
    @JvmField val Preview: Icon = NamedIcon("actions/preview")
    @JvmField val Back: Icon = NamedIcon("actions/back")
    @JvmField val Close: Icon = NamedIcon("actions/close")
  }
  object General {
    @JvmField val ContextHelp: Icon = NamedIcon("general/contextHelp")
    @JvmField val SuccessLogin: Icon = NamedIcon("general/successLogin")
    @JvmField val NotificationWarning: Icon = NamedIcon("general/notificationWarning")
    @JvmField val Error: Icon = NamedIcon("general/error")
    @JvmField val Warning: Icon = NamedIcon("general/warning")
    @JvmField val Information: Icon = NamedIcon("general/information")
  }
  object Plugins {
    @JvmField val PluginLogo: Icon = NamedIcon("plugins/pluginLogo", 40)
    @JvmField val Disabled: Icon = NamedIcon("plugins/disabled")
  }
  object Ide {
    @JvmField val External_link_arrow: Icon = NamedIcon("ide/external_link_arrow")
  }
}
