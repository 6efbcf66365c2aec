package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.platform.split.connection.session.AcceptedConnection
import com.intellij.platform.split.connection.wire.ClientWire
import com.intellij.platform.split.connection.wire.WireAccessResult
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.ProtocolSshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdserver.connection.ConnectionState
import com.jetbrains.rdserver.connection.WireConnectionHandler
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import com.jetbrains.rdserver.sshAgentProxy.SshAgentForwarder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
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
    val trusted = firstWire.handshake?.clientInfo?.isTrusted == true
    val decision = when {
      trusted -> ConnectionState.ACCEPTED
      accepted.size >= guestLimit -> ConnectionState.GUEST_LIMIT_REACHED
      confirm(peerName, peerInfo) -> ConnectionState.ACCEPTED
      else -> ConnectionState.DECLINED
    }
    if (decision == ConnectionState.ACCEPTED && !trusted) accepted.add(peerInfo.address)
    state.complete(decision)
  }

  /**
   * Serves an accepted [connection]: once its wire is let in, the client gets a session, registered on [scheduler]'s thread,
   * and a project session for each open project, all until [parentLifetime] ends.
   */
  suspend fun serveConnection(parentLifetime: Lifetime, connection: AcceptedConnection, scheduler: IScheduler, traced: Boolean) {
    val peer = PeerInfo(connection.address, connection.name)
    val access = attachWire(connection.wire, peer).await()
    Logs.logger().info("Connection of ${peer.name} (${peer.address}, traced: $traced): $access")
    if (access != WireAccessResult.ACCEPTED) return
    val lifetime = parentLifetime.createNested()
    // a trusted client controls the backend, the others are its guests
    val kind = if (connection.wire.handshake?.clientInfo?.isTrusted == true) ClientKind.CONTROLLER else ClientKind.GUEST
    val session = RemoteAppSessionImpl(ClientId(peer.name), Protocol(peer.name), kind)
    scheduler.queue { ClientSessionsManager.registerSession(session) }
    lifetime.onTermination { ClientSessionsManager.unregisterSession(session) }
    val clientListener = RemoteClientSessionListener(session)
    val listenerManager = PerClientProtocolExtListenerManager()
    coroutineScope {
      forwardSshAgent(lifetime, session, this)
      for (project in ProjectManager.getInstance().openProjects) {
        launch {
          ProjectSessionStartCoroutine(session, listenerManager, RemoteProjectSessionImpl(session, project), Solution(project.name),
                                       clientListener, lifetime.createNested())
        }
      }
    }
  }

  /** While the client has SSH-agent forwarding enabled, SSH tools on the backend reach its agent. */
  private fun forwardSshAgent(lifetime: Lifetime, session: RemoteAppSessionImpl, scope: CoroutineScope) {
    val model = session.protocol.sshAgentProxyModel
    var forwarding: LifetimeDefinition? = null
    model.enabled.advise(lifetime) { enabled ->
      forwarding?.terminate()
      forwarding = if (enabled) lifetime.createNested().also { scope.launch { SshAgentForwarder(it, ProtocolSshAgentConnection(model), null).start() } } else null
    }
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
