package com.intellij.platform.split.connection.J.J.j

import com.intellij.platform.split.connection.J.J.J

/** Hands out the connection settings in effect; a connection is awaited for 30 seconds. */
object r {
  private val defaults = object : J {
    override fun J(): Long = 30_000L
  }

  fun E(): J = defaults
}
