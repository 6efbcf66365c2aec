package com.jetbrains.thinclient.diagnostics

/** Whether the client is connected to its host; a forced state, set for a preview, overrides the real one. */
object ThinClientConnectionState {
  @Volatile private var connected = false
  @Volatile private var forced: Boolean? = null

  fun setConnected(value: Boolean) {
    connected = value
  }

  /** Shows [value] whatever the connection does, or the real state again when null. */
  fun force(value: Boolean?) {
    forced = value
  }

  fun isForced(): Boolean = forced != null

  fun isConnected(): Boolean = forced ?: connected
}
