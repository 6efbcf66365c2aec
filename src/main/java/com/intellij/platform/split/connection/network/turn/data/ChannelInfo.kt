package com.intellij.platform.split.connection.network.turn.data

import org.ice4j.TransportAddress
import java.util.concurrent.atomic.AtomicReference

enum class ChannelState { PENDING, ACTIVE }

/** A TURN channel bound to [peerAddress]; the server keeps the binding for ten minutes after each bind. */
class ChannelInfo(val channelNumber: Char, val peerAddress: TransportAddress) {
  val state = AtomicReference(ChannelState.PENDING)

  @Volatile var expiresAtNanos: Long = 0
    private set

  fun updateChannelLifetimeFromNow() {
    expiresAtNanos = System.nanoTime() + CHANNEL_LIFETIME_NANOS
  }

  val isActive: Boolean get() = state.get() == ChannelState.ACTIVE && System.nanoTime() < expiresAtNanos

  private companion object {
    const val CHANNEL_LIFETIME_NANOS = 600_000_000_000L
  }
}
