package com.intellij.platform.split.connection.J.J

/** The connection settings in effect: [J] is the time, in milliseconds, to wait for a connection. */
interface J {
  fun J(): Long
}
