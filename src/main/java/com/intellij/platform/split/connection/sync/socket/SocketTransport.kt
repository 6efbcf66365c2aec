package com.intellij.platform.split.connection.sync.socket

import com.intellij.platform.split.connection.buffer.FrameConnection
import com.intellij.platform.split.connection.core.buffer.frame.ChannelEnd
import com.intellij.platform.split.connection.core.buffer.frame.ConnectionHandle
import com.intellij.platform.split.connection.socket.ChannelConnection
import com.intellij.platform.split.connection.sync.Connected
import com.intellij.platform.split.connection.sync.ThreadSafeProperty
import java.util.concurrent.atomic.AtomicLong
import kotlin.time.Duration

/** A delay that a transport adds to what it sends, to try the program under latency. */
class DelayInjector {
  @Volatile var delay: Duration = Duration.ZERO
    private set

  fun applyDelay(delay: Duration) {
    this.delay = delay
  }

  fun await() {
    if (delay.isPositive()) Thread.sleep(delay.inWholeMilliseconds)
  }
}

/** A connected channel and the frames over it. */
class SocketTransport(private val connection: ChannelConnection, private val frames: FrameConnection) {
  val connected: ThreadSafeProperty get() = connection.connected

  val isConnected: Boolean get() = connection.connected.value == Connected

  /** Holds back each sent frame by the injected delay. */
  val delayInjector = DelayInjector()
  private val sentBytes = AtomicLong()

  fun send(frame: ConnectionHandle) {
    delayInjector.await()
    frames.send(frame)
    sentBytes.addAndGet(frame.buffer.remaining().toLong())
  }

  /** The bytes sent since the last call. */
  fun takeSentBytes(): Long = sentBytes.getAndSet(0)

  suspend fun receive(): ChannelEnd = frames.receive()

  fun start() = frames.start()
}
