package com.intellij.platform.split.connection.creators

import com.intellij.platform.split.connection.sync.socket.SocketTransport

/** A transport that a creator connected. */
open class TransportInfo(val name: String, val link: SocketTransport)
