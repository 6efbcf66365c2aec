package com.jetbrains.thinclient.connection

import com.intellij.openapi.util.Key
import com.intellij.platform.split.connection.info.ConnectionSettings
import com.intellij.platform.split.connection.model.CertificateIds
import com.intellij.platform.split.connection.model.ConnectionInfo as SessionConnectionInfo
import com.intellij.platform.split.connection.model.ProductInfo
import com.intellij.platform.split.connection.wire.session.ClientWireImpl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.protocol.ProtocolExtListenerManagerBase
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.handshake.WireDetails
import com.jetbrains.thinclient.connection.handshake.WireStatsProvider
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import java.net.URI
import java.security.cert.X509Certificate

/** Where the client connects: the join link, which a new link can replace while the session lasts. */
data class ConnectionInfo(val uri: URI)

/** The client's session as statistics name it. */
class SessionInfo(val clientName: String, val projectHashcode: Int, val connectionType: String)

enum class TerminationState { NOT_TERMINATED, RESTARTING, TERMINATED }

/** The client's connection to a host: the protocol over the wire, while [connectorLifetime] lasts. */
class HostConnection(
  val connectorLifetime: Lifetime,
  val protocol: IProtocol,
  val protocolExtListenerManager: ProtocolExtListenerManagerBase,
  val settings: ConnectionSettings,
  val certificate: X509Certificate?,
  val wireStatsProvider: WireStatsProvider,
  val transport: ClientWireImpl,
  val pingTracker: ProtocolPingTracker,
) {
  val lifetime: Lifetime get() = connectorLifetime
  val sessionInfo: SessionInfo = SessionInfo(transport.clientId.value, settings.host.hashCode(), transport.name)
  val connectionInfo: SessionConnectionInfo =
    SessionConnectionInfo(if (settings.isUnattended) "unattended" else "relay", wireStatsProvider.details.bootstrapLatencyMs,
                          transport.sessionTag, certificate?.getExtensionValue(CertificateIds.FLS_URL.oid.id) != null)
  val productInfo: ProductInfo by lazy { ProductInfo.ofPlatform() }
}

/** What the application keeps of its host connection. */
object ConnectionDataKeys {
  val connectionSettingsKey: Key<ConnectionSettings> = Key.create("thinclient.connectionSettings")
  val wireDetailsKey: Key<WireDetails> = Key.create("thinclient.wireDetails")
}
