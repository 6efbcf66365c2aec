// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util.ui

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.ui.messages.MessagesService

/** Tells the user that a restart is needed; the application service of this type is the one the IDE shows. */
interface RestartDialog {
  fun showRestartRequired()
}

/** The IDE's own restart question: restarting exits the application with a restart. */
object RestartDialogImpl {
  @JvmStatic fun showRestartRequired() {
    val answer = MessagesService.getInstance().showMessageDialog(null, "The IDE needs a restart to apply the changes.", "Restart Required",
                                                                 arrayOf("Restart", "Not Now"), null, null, defaultOptionIndex = 1)
    if (answer == 0) ApplicationManager.getApplication().exit(false, true, true)
  }
}
