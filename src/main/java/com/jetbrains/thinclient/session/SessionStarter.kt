package com.jetbrains.thinclient.session

import com.intellij.platform.split.connection.session.CurrentSessionLink
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.SecureWirePinHandler
import com.jetbrains.thinclient.connection.ClientSessionBootstrap
import com.jetbrains.thinclient.connection.ClientSessionBootstrapStarter
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import kotlinx.coroutines.flow.StateFlow

/** Where a link leads: a session to start, or why none starts. */
interface LinkTarget

/** The host closed the connection before a session started. */
object ConnectionClosed : LinkTarget

/** The link leads to no host. */
class ConnectionFailed(val error: Throwable?) : LinkTarget

/** A host to start a session with. */
class SessionStarter(val arguments: ConnectionFlowArguments) : LinkTarget {
  /** Connects, starts the session (licensed first when the host asks for it), and reconnects each time the wire is lost, until cancelled. */
  suspend fun start(urlFlow: StateFlow<ConnectionInfo>): Nothing {
    val lifetime = LifetimeDefinition()
    try {
      CurrentSessionLink.instance.session().set(urlFlow.value.uri)
      val connection = ClientSessionBootstrapStarter.connect(lifetime, ConnectionProgressWindow(), SecureWirePinHandler(), urlFlow.value)
      ClientSessionBootstrap.startSession(connection) {
        ClientSessionBootstrapStarter.watchReconnections(connection, urlFlow)
      }
    }
    finally {
      lifetime.terminate()
    }
  }
}
