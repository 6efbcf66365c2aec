/*
 * Reaches a peer through a TURN relay: a TurnClient allocates on the server, permits the peer and
 * binds one channel. A QUIC client stream then runs over that client through
 * TurnDatagramSocketWrapper, and its byte channel is framed into a SocketTransport. All of it
 * lives on the lifetime given to connect.
 */
package com.intellij.platform.split.connection.network

import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.buffer.FrameChannel
import com.intellij.platform.split.connection.creators.Transport
import com.intellij.platform.split.connection.creators.TransportInfo
import com.intellij.platform.split.connection.network.quic.QuicClientStreamTransport
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.intellij.platform.split.connection.network.turn.TurnDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TurnError
import com.intellij.platform.split.connection.sync.socket.SocketTransport
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.ice4j.Transport as IceTransport
import org.ice4j.TransportAddress
import java.net.InetSocketAddress
import java.time.Duration

private val LOG = logger<TurnTransportCreator>()

/** A QUIC stream to [peer] relayed by the TURN server [turnServer]. */
class TurnTransportCreator(
  private val turnServer: InetSocketAddress,
  private val peer: InetSocketAddress,
  private val hostName: String,
  private val idleTimeout: Duration,
) : Transport {
  override val type: TransportType = TransportType.TURN
  override val name: String = "QUIC to $peer through TURN $turnServer"

  // The requests run in this order because permissions and channels exist only on an allocation,
  // and each waits for its response or the client's timeout. A refusal or a timeout arrives as a
  // TurnError and yields null, while other exceptions propagate.
  override suspend fun connect(lifetime: LifetimeDefinition): TransportInfo? {
    val client = TurnClient(lifetime, turnServer)
    val peerAddress = TransportAddress(peer, IceTransport.UDP)
    try {
      client.allocate()
      client.createPermission(peerAddress)
      client.channelBind(FIRST_CHANNEL, peerAddress)
    }
    catch (e: TurnError) {
      LOG.warn("$name: ${e.message}")
      return null
    }
    val quic = QuicClientStreamTransport(lifetime, TurnDatagramSocketWrapper(client), peer, hostName, idleTimeout)
    return TransportInfo(name, SocketTransport(quic, FrameChannel(lifetime, name, quic.byteChannel)), quic.byteChannel)
  }

  private companion object {
    /**
     * 0x4000 is the lowest channel number TURN allows, and each connect binds only this one, on
     * its own client.
     */
    const val FIRST_CHANNEL = 0x4000.toChar()
  }
}
