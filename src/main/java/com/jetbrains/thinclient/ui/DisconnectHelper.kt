package com.jetbrains.thinclient.ui

import com.intellij.openapi.application.ApplicationManager

/** Ends the client's connection to its host: the client lives for its connection, so it exits. */
object DisconnectHelper {
  fun forceDisconnect() {
    ApplicationManager.getApplication().exit(true, true, false)
  }
}
