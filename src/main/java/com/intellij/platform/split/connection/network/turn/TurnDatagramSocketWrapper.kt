/*
 * Adapts a TURN client to the datagram socket interface: outgoing bytes go to the client addressed
 * as UDP peers, and incoming relayed data goes to registered listeners. A handler registered for
 * an exact peer address takes precedence; packets from any other peer reach every general handler.
 * Each registration lasts until its Lifetime terminates.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.jetbrains.rd.util.lifetime.Lifetime
import org.ice4j.Transport
import org.ice4j.TransportAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

private val logger: Logger = Logger.getInstance(TurnDatagramSocketWrapper::class.java)

/** A datagram socket whose packets go through a TURN relay: the peers see the client's relayed address. */
class TurnDatagramSocketWrapper(private val client: TurnClient) : IDatagramSocketWrapper {
  // Holds one handler per peer, so registering again for the same address replaces the previous
  // handler.
  private val specificHandlers = ConcurrentHashMap<InetSocketAddress, (ByteArray) -> Unit>()
  private val remainingHandlers = CopyOnWriteArrayList<(InetSocketAddress, ByteArray) -> Unit>()

  init {
    client.onData { peer, data ->
      val address = InetSocketAddress(peer.address, peer.port)
      val handler = specificHandlers[address]
      if (handler != null) handler(data) else remainingHandlers.forEach { it(address, data) }
    }
  }

  override val localAddress: InetSocketAddress? get() = client.relayedAddress

  override fun send(bytes: ByteArray, peer: InetSocketAddress) {
    logger.debug("Relaying ${bytes.size} bytes to $peer")
    client.sendData(TransportAddress(peer, Transport.UDP), bytes)
  }

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, peer: InetSocketAddress, handler: (ByteArray) -> Unit) {
    val address = InetSocketAddress(peer.address, peer.port)
    specificHandlers[address] = handler
    // Removes the entry only if it still maps to this handler, so a later replacement for the same
    // peer survives this termination.
    lifetime.onTermination { specificHandlers.remove(address, handler) }
  }

  override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) {
    remainingHandlers.add(handler)
    lifetime.onTermination { remainingHandlers.remove(handler) }
  }
}
