// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.ui

import com.intellij.openapi.ui.messages.MessagesService
import java.awt.Component
import javax.swing.Icon
import javax.swing.UIManager

object Messages {
  /**
   * Passes no icon here, whereas the platform's error dialog shows the error icon.
   */
  @JvmStatic fun showErrorDialog(message: String?, title: String?) {
    MessagesService.getInstance().showMessageDialog(null, message, title, arrayOf("OK"), null, null)
  }

  @JvmStatic fun getErrorIcon(): Icon? = UIManager.getIcon("OptionPane.errorIcon")

  @JvmStatic fun showMessageDialog(parent: Component?, message: String?, title: String?, icon: Icon?) {
    showDialog(parent, message, title, arrayOf("OK"), 0, icon)
  }

  @JvmStatic fun showDialog(parent: Component?, message: String?, title: String?, options: Array<String>, defaultOptionIndex: Int,
                            icon: Icon?): Int =
    MessagesService.getInstance().showMessageDialog(null, message, title, options, icon, null, defaultOptionIndex)
}
