// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.ui.messages

import com.intellij.openapi.project.Project
import javax.swing.Icon
import javax.swing.JOptionPane

/** Message dialogs as Swing option panes; headless, the message is logged and the first option taken. */
open class MessagesService {
  fun showMessageDialog(project: Project?, message: String?, title: String?, options: Array<String>, icon: Icon?,
                        doNotAskOption: Any?, defaultOptionIndex: Int = 0): Int {
    if (java.awt.GraphicsEnvironment.isHeadless()) {
      com.intellij.openapi.diagnostic.Logger.getInstance(MessagesService::class.java).info("$title: $message")
      return defaultOptionIndex
    }
    return JOptionPane.showOptionDialog(null, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, icon,
                                        options, options.getOrNull(defaultOptionIndex))
  }

  companion object {
    private val instance = MessagesService()
    @JvmStatic fun getInstance(): MessagesService = instance
  }
}
