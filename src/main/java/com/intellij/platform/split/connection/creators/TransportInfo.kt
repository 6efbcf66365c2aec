package com.intellij.platform.split.connection.creators

import com.intellij.platform.split.connection.impl.buffer.handles.ConnectedTransportInfo
import com.intellij.platform.split.connection.sync.socket.SocketTransport
import kotlinx.coroutines.delay
import java.nio.channels.Channel
import java.util.concurrent.CopyOnWriteArrayList

/** A transport that a creator connected: its frames ([link]) over [channel]. */
open class TransportInfo(
  val name: String,
  val link: SocketTransport,
  val channel: Channel,
  val settings: TransportSettings = TransportSettings(emptySet()),
) {
  /** What is opened for this transport, closed together when it is given up. */
  val counter = TransportHandles()

  val delayInjector get() = link.delayInjector

  /** Starts receiving frames; [attempt] numbers the connect in the log. */
  open fun connect(attempt: Int) {
    link.start()
  }

  /** Waits until the transport is connected. */
  open suspend fun verify(): ConnectedTransportInfo {
    while (!link.isConnected && channel.isOpen) delay(10)
    return ConnectedTransportInfo(link.isConnected)
  }
}

/** The features a transport offers to the session handshake, until released. */
class TransportSettings(private val features: Set<String>) {
  @Volatile private var released = false

  fun supportedFeatures(): Set<String> {
    check(!released) { "The transport's settings were released" }
    return features
  }

  fun release() {
    released = true
  }
}

/** Handles that are closed together. */
class TransportHandles : AutoCloseable {
  private val handles = CopyOnWriteArrayList<AutoCloseable>()

  fun add(handle: AutoCloseable) {
    handles.add(handle)
  }

  override fun close() {
    handles.forEach { runCatching { it.close() } }
    handles.clear()
  }
}
