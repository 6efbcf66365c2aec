package com.jetbrains.thinclient.connection.options.reconnect

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** How long the client waits between reconnection attempts; a system property overrides it. */
class ReconnectionSettings {
  val reconnectionDelay: Duration
    get() = (System.getProperty("thinclient.reconnectionDelayMs")?.toLongOrNull() ?: 3000).milliseconds

  companion object {
    private val instance = ReconnectionSettings()
    fun getInstance(): ReconnectionSettings = instance
  }
}
