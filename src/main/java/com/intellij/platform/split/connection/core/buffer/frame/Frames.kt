package com.intellij.platform.split.connection.core.buffer.frame

import com.intellij.platform.split.connection.impl.HandshakeResult
import com.intellij.platform.split.connection.impl.protocol.messages.CancelMessage
import com.intellij.platform.split.connection.impl.protocol.messages.ChannelEndLike
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import java.nio.ByteBuffer

/** A frame sent over a connection; [buffer] is its serialized form. */
abstract class ConnectionHandle {
  val buffer: ByteBuffer get() = FrameSerializer.instance.serialize(this)
}

/** A control frame, as the receiving side awaits one. */
abstract class ChannelEnd : ConnectionHandle()

/** A frame the receiver drops, such as a keep-alive. */
object SkippableFrame : ConnectionHandle() {
  override fun toString() = "Skippable"
}

/** Numbered payload; [ack] is the number of the last frame the sender received. */
class DataFrame(private val number: Int, val ack: Int, val data: ByteArray) : ConnectionHandle() {
  fun number(): Int = number

  fun size(): Int = data.size

  /** The frame as the result of handing it on: it always succeeds. */
  @OptIn(InternalCoroutinesApi::class)
  fun toSendResult(): ChannelResult<Unit> = ChannelResult.success(Unit)

  override fun toString() = "Data(#$number, ack $ack, ${data.size} bytes)"
}

/** Acknowledges the frames up to [number]. */
class FramePart(private val number: Int) : ConnectionHandle() {
  fun number(): Int = number

  override fun toString() = "Ack(#$number)"
}

/** After a transport switch: the last frame number the sender received, so the other side resends what follows. */
class BatchFrame(private val number: Int) : ChannelEnd() {
  fun number(): Int = number

  override fun toString() = "Resync(#$number)"
}

/** A frame of another type arrived than the one awaited. */
class ChannelException(expected: Class<*>, actual: ConnectionHandle) :
  Exception("Expected ${expected.simpleName}, got $actual")

/** Creates the control frames of a transport. */
object TransportDescriptorFactory {
  fun createFrame(receivedNumber: Int): ConnectionHandle = BatchFrame(receivedNumber)

  /** The handle that closes a transport's [channel]. */
  fun create(channel: java.nio.channels.Channel): AutoCloseable = AutoCloseable { channel.close() }
}

/** Writes frames as a type byte and their fields, and reads them back. */
class FrameSerializer {
  fun serialize(frame: ConnectionHandle): ByteBuffer {
    val buffer = when (frame) {
      is SkippableFrame -> ByteBuffer.allocate(1).put(SKIPPABLE)
      is DataFrame -> ByteBuffer.allocate(9 + frame.size()).put(DATA).putInt(frame.number()).putInt(frame.ack).put(frame.data)
      is FramePart -> ByteBuffer.allocate(5).put(ACK).putInt(frame.number())
      is BatchFrame -> ByteBuffer.allocate(5).put(RESYNC).putInt(frame.number())
      is CancelMessage -> ByteBuffer.allocate(1).put(CANCEL)
      is ChannelEndLike -> ByteBuffer.allocate(2 + frame.payload.size).put(HANDSHAKE).put(frame.result.ordinal.toByte()).put(frame.payload)
      else -> throw IllegalArgumentException("Cannot serialize $frame")
    }
    return buffer.flip()
  }

  fun deserialize(buffer: ByteBuffer): ConnectionHandle = when (val type = buffer.get()) {
    SKIPPABLE -> SkippableFrame
    DATA -> DataFrame(buffer.int, buffer.int, ByteArray(buffer.remaining()).also { buffer.get(it) })
    ACK -> FramePart(buffer.int)
    RESYNC -> BatchFrame(buffer.int)
    CANCEL -> CancelMessage()
    HANDSHAKE -> ChannelEndLike(HandshakeResult.entries[buffer.get().toInt()], ByteArray(buffer.remaining()).also { buffer.get(it) })
    else -> throw IllegalArgumentException("Unknown frame type $type")
  }

  companion object {
    private const val SKIPPABLE: Byte = 0
    private const val DATA: Byte = 1
    private const val ACK: Byte = 2
    private const val RESYNC: Byte = 3
    private const val CANCEL: Byte = 4
    private const val HANDSHAKE: Byte = 5

    val instance = FrameSerializer()
  }
}
