/*
 * Turns a join link into a session target and, once connected, keeps the connection state in step
 * with the wire. obtainTarget parses the link only to check it, and connect hands off to
 * ThinClientConnector. watchReconnections follows the wire's state until its coroutine is
 * cancelled and starts a reconnection monitor at each disconnect.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.info.ConnectionSettings
import com.intellij.platform.split.connection.wire.WireConnected
import com.intellij.platform.split.connection.wire.WireDisconnected
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.services.ClientServices
import com.jetbrains.thinclient.diagnostics.ThinClientConnectionState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.SecureWirePinHandler
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import com.jetbrains.thinclient.session.ConnectionFailed
import com.jetbrains.thinclient.session.LinkTarget
import com.jetbrains.thinclient.session.SessionStarter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Finds where a link leads. */
object LinkConnector {
  fun obtainTarget(arguments: ConnectionFlowArguments): LinkTarget =
    try {
      // The parsed settings are discarded: a link that fromLink rejects with
      // IllegalArgumentException becomes ConnectionFailed, while other exceptions propagate.
      ConnectionSettings.fromLink(arguments.url)
      SessionStarter(arguments)
    }
    catch (e: IllegalArgumentException) {
      ConnectionFailed(e)
    }
}

/** Connects to a host and keeps the connection: each lost wire is made again by a reconnection monitor. */
object ClientSessionBootstrapStarter {
  suspend fun connect(lifetime: LifetimeDefinition, progressWindow: ConnectionProgressWindow, pinHandler: SecureWirePinHandler,
                      connectionInfo: ConnectionInfo): HostConnection =
    ThinClientConnector.connect(lifetime, progressWindow, pinHandler, connectionInfo)

  suspend fun watchReconnections(connection: HostConnection, connectionState: StateFlow<ConnectionInfo>): Nothing = coroutineScope {
    var monitor: Job? = null
    // On every state change both the diagnostics flag and the connection command state are
    // updated; only a disconnect starts a monitor.
    connection.transport.state.advise(connection.lifetime) { state ->
      ThinClientConnectionState.setConnected(state == WireConnected)
      ClientServices.connectionCommands.setConnectionState(if (state == WireConnected) ConnectionStateKind.Connected else ConnectionStateKind.NotConnected)
      if (state == WireDisconnected) {
        // Cancelling the earlier monitor keeps at most one running per connection.
        monitor?.cancel()
        val scope: CoroutineScope = this
        monitor = scope.launch { ReconnectHandler.monitor(connection, connectionState, this) }
      }
    }
    // Monitors are children of this scope, so this suspends until the caller cancels, and that
    // cancellation stops them too.
    awaitCancellation()
  }
}
