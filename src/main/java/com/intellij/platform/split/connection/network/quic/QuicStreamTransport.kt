package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.socket.ChannelConnection
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.BlockingDeque

/**
 * A QUIC stream as a byte channel: writes go to [toSendQueue] and wake the QUIC thread through [wakeupQueue],
 * reads take what the thread put in [receivedQueue] and end once the channel is closed and nothing is left.
 */
abstract class QuicStreamTransport : ChannelConnection {
  abstract val receivedQueue: BlockingDeque<ByteArray>
  abstract val toSendQueue: BlockingDeque<ByteArray>
  abstract val wakeupQueue: BlockingDeque<Boolean>

  @Volatile private var open = true
  private var pending: ByteBuffer = ByteBuffer.allocate(0)

  override val byteChannel: ByteChannel = object : ByteChannel {
    override fun isOpen(): Boolean = open

    override fun close() {
      open = false
      receivedQueue.add(ByteArray(0)) // wakes a waiting reader
    }

    override fun write(source: ByteBuffer): Int {
      val bytes = ByteArray(source.remaining()).also { source.get(it) }
      toSendQueue.add(bytes)
      wakeupQueue.add(true)
      return bytes.size
    }

    override fun read(target: ByteBuffer): Int {
      if (!pending.hasRemaining()) {
        if (!open && receivedQueue.isEmpty()) return -1
        pending = ByteBuffer.wrap(receivedQueue.take())
        if (!open && !pending.hasRemaining()) return -1
      }
      val count = minOf(target.remaining(), pending.remaining())
      target.put(target.position(), pending, pending.position(), count)
      target.position(target.position() + count)
      pending.position(pending.position() + count)
      return count
    }
  }
}
