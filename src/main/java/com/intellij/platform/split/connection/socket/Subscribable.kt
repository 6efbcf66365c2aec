package com.intellij.platform.split.connection.socket

/** A named end of a connection. */
interface Subscribable {
  val name: String
}
