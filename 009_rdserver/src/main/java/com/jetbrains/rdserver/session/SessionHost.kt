package com.jetbrains.rdserver.session

import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.platform.split.connection.wire.ClientWire
import com.intellij.platform.split.connection.wire.WireAccessResult
import com.jetbrains.rdserver.connection.ConnectionState
import com.jetbrains.rdserver.connection.WireConnectionHandler
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

/**
 * Accepts the clients of this backend: the wires of one peer go to one [WireConnectionHandler], which asks
 * this host once whether the peer may join, and ends when its connection ends.
 */
open class SessionHost(
  private val guestLimit: Int = DEFAULT_GUEST_LIMIT,
  private val confirm: (peerName: String, peer: PeerInfo) -> Boolean = ::askTheUser,
) {
  private val handlers = ConcurrentHashMap<String, WireConnectionHandler>()
  private val accepted = ConcurrentHashMap.newKeySet<String>()

  /** Hands [wire] of [peer] to the peer's handler; the future tells whether the wire may be used. */
  fun attachWire(wire: ClientWire, peer: PeerInfo): CompletableFuture<WireAccessResult> =
    handlers.computeIfAbsent(peer.address) { WireConnectionHandler(this, peer, wire.handshake?.clientInfo?.isTrusted == true) }
      .attachWire(wire, peer)

  /** Completes [state]: a trusted client joins unasked, others when the user accepts and the guest limit allows. */
  fun askForConfirmationIfNeeded(peerName: String, peerInfo: PeerInfo, firstWire: ClientWire, state: CompletableFuture<ConnectionState>) {
    val decision = when {
      accepted.size >= guestLimit -> ConnectionState.GUEST_LIMIT_REACHED
      firstWire.handshake?.clientInfo?.isTrusted == true || confirm(peerName, peerInfo) -> ConnectionState.ACCEPTED
      else -> ConnectionState.DECLINED
    }
    if (decision == ConnectionState.ACCEPTED) accepted.add(peerInfo.address)
    state.complete(decision)
  }

  fun connectionTerminated(handler: WireConnectionHandler) {
    handlers.remove(handler.peerAddress, handler)
    accepted.remove(handler.peerAddress)
  }

  companion object {
    const val DEFAULT_GUEST_LIMIT: Int = 5

    private fun askTheUser(peerName: String, peer: PeerInfo): Boolean =
      MessagesService.getInstance().showMessageDialog(null, "$peerName (${peer.address}) asks to join this session.", "Join request",
                                                      arrayOf("Accept", "Decline"), null, null, defaultOptionIndex = 1) == 0
  }
}
