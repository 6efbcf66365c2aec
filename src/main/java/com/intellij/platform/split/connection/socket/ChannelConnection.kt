package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.sync.ThreadSafeProperty
import java.nio.channels.ByteChannel

/** A byte channel with the state of its connection. */
interface ChannelConnection : Subscribable {
  val connected: ThreadSafeProperty
  val byteChannel: ByteChannel
}
