package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Opens the dialog named by its argument (settings, plugins, or an action's) in the running host. */
class ShowDialogStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean get() = false

  override suspend fun start(args: List<String>) {
    execute(this, args.getOrNull(1))
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    withContext(Dispatchers.EDT) { execute(this@ShowDialogStarter, args.getOrNull(1)) }

  /** Runs the registered action with this id. */
  fun invokeAction(actionId: String) {
    val action = ActionManager.getInstance().getAction(actionId) ?: throw IllegalArgumentException("No action $actionId")
    action.actionPerformed(AnActionEvent(ShowDialogStarter::class.java.simpleName))
  }
}
