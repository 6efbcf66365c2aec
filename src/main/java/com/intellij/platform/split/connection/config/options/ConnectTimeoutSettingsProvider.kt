package com.intellij.platform.split.connection.config.options

/** Hands out the connection settings in effect; a connection is awaited for 30 seconds. */
object ConnectTimeoutSettingsProvider {
  private val defaults = object : ConnectTimeoutSettings {
    override fun connectTimeoutMillis(): Long = 30_000L
  }

  fun current(): ConnectTimeoutSettings = defaults
}
