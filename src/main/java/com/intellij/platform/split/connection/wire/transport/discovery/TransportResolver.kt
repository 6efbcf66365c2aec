package com.intellij.platform.split.connection.wire.transport.discovery

import com.intellij.platform.split.connection.creators.TransportInfo
import com.intellij.platform.split.connection.info.ConnectionSettings
import com.intellij.platform.split.connection.socket.SocketTransportCreator
import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.IOException
import java.net.InetSocketAddress

/** Finds a transport to the host of the configured settings; the transports last as long as [transportLifetime]. */
class TransportResolver(private val transportLifetime: Lifetime) {
  private var settings: ConnectionSettings? = null

  fun configure(settings: ConnectionSettings) {
    this.settings = settings
  }

  /** Connects a transport; it closes when [connectionLifetime] or the resolver's lifetime ends. */
  suspend fun resolve(connectionLifetime: Lifetime): TransportInfo {
    val settings = settings ?: throw IllegalStateException("No connection settings")
    val lifetime = transportLifetime.createNested()
    connectionLifetime.onTermination { lifetime.terminate() }
    return SocketTransportCreator(InetSocketAddress(settings.host, settings.port)).connect(lifetime)
           ?: throw IOException("No transport to ${settings.host}:${settings.port}")
  }
}
