/*
 * Application-wide service that keeps one in-memory flag telling callers whether a restart dialog
 * should be shown after UI changes.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.rd.platform.util.idea.LifetimedService

@Service(Service.Level.APP)
internal class RestartOnUiChangeManager : LifetimedService() {
  companion object {
    fun getInstance(): RestartOnUiChangeManager = application.service()
  }

  /**
   * Starts as true and lives only in this field; nothing here saves it.
   */
  private var showRestartDialog: Boolean = true

  fun getShowRestartDialogOption(): Boolean = showRestartDialog

  fun setShowRestartDialog(shouldRestart: Boolean) {
    showRestartDialog = shouldRestart
  }
}
