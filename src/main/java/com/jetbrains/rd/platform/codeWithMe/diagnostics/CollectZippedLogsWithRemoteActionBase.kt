/*
 * Provides a base action that gathers logs in a coroutine. update enables the action only when the
 * subclass says remote logs can be collected, and each click launches collect in a new IO scope.
 * collect asks the subclass for the zip and logs its path. On failure it logs a warning and shows
 * an error dialog on the UI thread.
 */
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

/** Collects this side's logs together with the other side's into one zip. */
abstract class CollectZippedLogsWithRemoteActionBase : AnAction() {
  abstract suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File?

  abstract fun canCollectRemoteLogs(project: Project?): Boolean

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabled = canCollectRemoteLogs(e.project)
  }

  override fun actionPerformed(e: AnActionEvent) {
    collect(CoroutineScope(SupervisorJob() + Dispatchers.IO), e.project)
  }

  fun collect(scope: CoroutineScope, project: Project?): Job = scope.launch {
    try {
      val zip = collectLogs(project, collectClientLogs = true)
      if (zip != null) logger<CollectZippedLogsWithRemoteActionBase>().info("Logs collected into ${zip.path}")
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown before the general catch, so a cancelled job ends as cancelled
      // and shows no error dialog.
      throw e
    }
    catch (e: Exception) {
      logger<CollectZippedLogsWithRemoteActionBase>().warn("Logs could not be collected", e)
      ApplicationManager.getApplication().invokeLater { Messages.showErrorDialog(e.message, "Collect Logs") }
    }
  }
}
