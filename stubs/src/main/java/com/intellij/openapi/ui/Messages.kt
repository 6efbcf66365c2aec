// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.ui

import com.intellij.openapi.ui.messages.MessagesService

object Messages {
  @JvmStatic fun showErrorDialog(message: String?, title: String?) {
    MessagesService.getInstance().showMessageDialog(null, message, title, arrayOf("OK"), null, null)
  }
}
