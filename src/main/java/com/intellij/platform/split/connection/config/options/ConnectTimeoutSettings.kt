package com.intellij.platform.split.connection.config.options

/** The connection settings in effect: [connectTimeoutMillis] is the time, in milliseconds, to wait for a connection. */
interface ConnectTimeoutSettings {
  fun connectTimeoutMillis(): Long
}
