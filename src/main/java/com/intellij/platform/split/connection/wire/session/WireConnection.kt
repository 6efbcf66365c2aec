package com.intellij.platform.split.connection.wire.session

import com.intellij.platform.split.connection.creators.TransportInfo
import com.intellij.platform.split.connection.wire.ClientWire
import com.intellij.platform.split.connection.wire.WireConnected
import com.intellij.platform.split.connection.wire.WireDisconnected
import com.intellij.platform.split.connection.wire.WireStatus
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.map

/** An open wire for as long as [lifetime] lasts, with the transport under it. */
class WireConnection(val wire: ClientWire, val lifetime: Lifetime) {
  val transport = WireTransport(wire)
}

/** The transport of a wire: its status changes, whether it is connected, and the transport once one is set. */
class WireTransport(wire: ClientWire) {
  private val status: IPropertyView<WireStatus> = wire.status ?: Property(WireDisconnected)

  val stateChanges: ISource<WireStatus> get() = status.change
  val connected: IPropertyView<Boolean> = status.map { it == WireConnected }

  @Volatile var transportInfo: TransportInfo? = null
}
