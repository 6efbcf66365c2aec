/*
 * Routes restart-required prompts: guest processes show the standard platform dialog, while other
 * frontend processes ask the backend to restart over the frontend-backend protocol.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.ui.RestartDialog
import com.intellij.util.ui.RestartDialogImpl
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.thinclient.getFrontendAppSessionOrNull
import com.jetbrains.thinclient.pluginsSync.ThinClientPluginSyncProtocolHelper

private val logger = logger<FrontendRestartDialog>()

class FrontendRestartDialog : RestartDialog {
  override fun showRestartRequired() {
    if (FrontendProcessInfo.isGuest()) {
      RestartDialogImpl.showRestartRequired()
    }
    else {
      val appSession = getFrontendAppSessionOrNull()
      // Without a frontend app session there is no protocol to reach the backend, so it logs an
      // error and falls back to the local dialog.
      if (appSession == null) {
        logger.error("")
        RestartDialogImpl.showRestartRequired()
      }
      else {
        // Ask the backend to restart over the frontend-backend protocol
        ThinClientPluginSyncProtocolHelper.requestBackendRestart(appSession.getProtocol(), true)
      }
    }
  }
}
