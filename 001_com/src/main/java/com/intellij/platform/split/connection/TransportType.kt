package com.intellij.platform.split.connection

/** The kinds of transport that a split connection runs over. */
enum class TransportType { SOCKET, QUIC, TURN }
