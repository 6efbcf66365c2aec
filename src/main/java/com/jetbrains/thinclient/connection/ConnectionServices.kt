package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.info.ConnectionDetails
import com.intellij.platform.split.connection.info.ConnectionSettings
import com.intellij.platform.split.connection.lifetime.ClientWireRegistry
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.protocol.ProtocolExtListenerManagerBase
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/** The client's wires to its hosts. */
class ConnectionsService {
  val registry: ClientWireRegistry = ClientWireRegistry(Lifetime.Eternal, 5.seconds, 30.seconds, 5.minutes)

  companion object {
    private val instance = ConnectionsService()
    fun getInstance(): ConnectionsService = instance
  }
}

/** What this client process is to the hosts it connects to. */
class ClientEnvironment private constructor() {
  /** The wires of this frontend, which a host's session negotiation looks at. */
  val frontendDescriptor: ClientWireRegistry get() = ConnectionsService.getInstance().registry

  companion object {
    private val current = ClientEnvironment()
    fun current(): ClientEnvironment = current
  }
}

/** Reads the join link into the details of the host. */
object ConnectionDetailsResolver {
  fun resolve(lifetime: Lifetime, connectionInfo: ConnectionInfo, progressWindow: ConnectionProgressWindow?): ConnectionDetails {
    check(lifetime.isAlive) { "The connection was closed" }
    progressWindow?.setText("Connecting to ${connectionInfo.uri.host}")
    return ConnectionDetails(ConnectionSettings.fromLink(connectionInfo.uri))
  }
}

/** Finds the host of a link again, for a reconnection. */
object TransportConnector {
  fun connect(transportLifetime: Lifetime, connectionInfo: ConnectionInfo, progressWindow: ConnectionProgressWindow?): ConnectionDetails =
    ConnectionDetailsResolver.resolve(transportLifetime, connectionInfo, progressWindow)
}

/** Tells of the protocol extensions that the frontend's session creates. */
class FrontendProtocolExtListenerManager(lifetime: Lifetime, val session: ClientAppSession, protocol: IProtocol, name: String) :
  ProtocolExtListenerManagerBase(lifetime, protocol, name)
