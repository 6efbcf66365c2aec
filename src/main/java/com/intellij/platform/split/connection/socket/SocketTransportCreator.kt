/*
 * Opens a TCP connection to one address and wraps it as a framed transport. The channel feeds both
 * a SocketConnection and a FrameChannel, and it closes when the lifetime ends.
 */
package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.buffer.FrameChannel
import com.intellij.platform.split.connection.creators.Transport
import com.intellij.platform.split.connection.creators.TransportInfo
import com.intellij.platform.split.connection.sync.socket.SocketTransport
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.channels.SocketChannel

/** Connects a TCP socket to [address] and frames it. */
class SocketTransportCreator(private val address: InetSocketAddress) : Transport {
  override val type: TransportType = TransportType.SOCKET
  override val name: String = "socket to $address"

  override suspend fun connect(lifetime: LifetimeDefinition): TransportInfo? {
    val channel = try {
      // runInterruptible lets cancellation interrupt the blocking connect.
      runInterruptible(Dispatchers.IO) { SocketChannel.open(address) }
    }
    catch (e: IOException) {
      // A refused or unreachable address gives null, while other exceptions propagate.
      return null
    }
    // The close is registered only after connecting, so a failed attempt leaves nothing to close.
    lifetime.onTermination { channel.close() }
    val link = SocketTransport(SocketConnection(lifetime, name, channel), FrameChannel(lifetime, name, channel))
    return TransportInfo(name, link, channel)
  }
}
