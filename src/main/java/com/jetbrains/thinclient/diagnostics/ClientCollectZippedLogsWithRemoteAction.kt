/*
 * Lets the client collect zipped logs, with remote log collection always allowed. When the
 * connection state is forced, or the action sits in the control center menu, it shows the preview
 * icon.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.diagnostics.CollectZippedLogsWithRemoteActionBase
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.io.File

class ClientCollectZippedLogsWithRemoteAction : CollectZippedLogsWithRemoteActionBase(), DumbAware {
  /**
   * Updates run on a background thread, so update must not touch UI-thread-only state.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
  override fun update(e: AnActionEvent) {
    // Shows the preview icon when the action is placed in the control center menu
    if (ThinClientConnectionState.isForced() || e.getPlace() == UnattendedHostMenuLabelAction.ACTION_PLACE) {
      // The icon is set on a clone and then copied back, so the event's presentation changes only
      // through copyFrom.
      with(e.presentation.clone()) {
        icon = AllIcons.Actions.Preview
        e.presentation.copyFrom(this)
      }
    }
  }

  override suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File? {
    return collectLogsFromClient(project, collectClientLogs)
  }

  /**
   * Returns true for every project, null included.
   */
  override fun canCollectRemoteLogs(project: Project?): Boolean = true
}
