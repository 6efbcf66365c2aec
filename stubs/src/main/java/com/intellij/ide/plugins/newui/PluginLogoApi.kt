// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide.plugins.newui

import com.intellij.icons.AllIcons
import com.intellij.ide.plugins.IdeaPluginDescriptor
import javax.swing.Icon

/** The logo of a plugin; plugins here have no logo of their own, so the common one. */
object PluginLogoApi {
  @JvmStatic fun getIcon(descriptor: IdeaPluginDescriptor, width: Int, height: Int, project: Any?): Icon = AllIcons.Plugins.PluginLogo
}
