package com.intellij.platform.split.connection

/** The kinds of transport that a split connection runs over. */
enum class TransportType {
  SOCKET, QUIC, TURN;

  /** The type's id in logs. */
  val stringId: String get() = name.lowercase()
}
