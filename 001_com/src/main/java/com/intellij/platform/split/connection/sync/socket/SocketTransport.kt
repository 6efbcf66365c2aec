package com.intellij.platform.split.connection.sync.socket

import com.intellij.platform.split.connection.buffer.FrameConnection
import com.intellij.platform.split.connection.core.buffer.frame.ChannelEnd
import com.intellij.platform.split.connection.core.buffer.frame.ConnectionHandle
import com.intellij.platform.split.connection.socket.ChannelConnection
import com.intellij.platform.split.connection.sync.Connected
import com.intellij.platform.split.connection.sync.ThreadSafeProperty

/** A connected channel and the frames over it. */
class SocketTransport(private val connection: ChannelConnection, private val frames: FrameConnection) {
  val connected: ThreadSafeProperty get() = connection.connected

  val isConnected: Boolean get() = connection.connected.value == Connected

  fun send(frame: ConnectionHandle) = frames.send(frame)

  suspend fun receive(): ChannelEnd = frames.receive()

  fun start() = frames.start()
}
