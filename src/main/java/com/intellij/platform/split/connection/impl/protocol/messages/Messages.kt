package com.intellij.platform.split.connection.impl.protocol.messages

import com.intellij.platform.split.connection.core.buffer.frame.ChannelEnd
import com.intellij.platform.split.connection.impl.HandshakeResult

/** Ends the handshake without a session. */
class CancelMessage : ChannelEnd() {
  override fun toString() = "Cancel"
}

/** A handshake message: the sender's [result] and what goes with it (the features, or the request). */
class ChannelEndLike(val result: HandshakeResult, val payload: ByteArray) : ChannelEnd() {
  override fun toString() = "Handshake($result, ${payload.size} bytes)"
}
