package com.jetbrains.thinclient.connection.handshake

import com.intellij.platform.split.connection.wire.session.ClientWireImpl
import java.security.cert.X509Certificate

/** The wire's name and how long the transport took to come up. */
class WireDetails(val name: String, val bootstrapLatencyMs: Long)

/** The features that the wire's transport offers, by number. */
class WireStatsProvider(private val features: Set<String>, val details: WireDetails) {
  fun supports(feature: Int): Boolean = feature.toString() in features
}

/** Reads what the host offered when the wire was opened; a socket transport carries no certificate. */
object HandshakeReader {
  fun read(wire: ClientWireImpl): Pair<WireStatsProvider, X509Certificate?> =
    WireStatsProvider(wire.transportFeatures(), WireDetails(wire.name, wire.connectLatencyMs)) to null
}
