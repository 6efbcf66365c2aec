package com.intellij.platform.split.connection.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

/** A datagram socket whose packets are handed out by the address they came from. */
interface IDatagramSocketWrapper {
  val localAddress: InetSocketAddress?

  fun send(bytes: ByteArray, peer: InetSocketAddress)

  /** Hands [handler] the packets from [peer] while [lifetime] lasts. */
  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, peer: InetSocketAddress, handler: (ByteArray) -> Unit)

  /** Hands [handler] the packets from addresses that no one advised on. */
  fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit)
}
