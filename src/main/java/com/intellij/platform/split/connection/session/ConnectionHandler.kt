package com.intellij.platform.split.connection.session

import com.intellij.platform.split.connection.core.buffer.frame.ChannelEnd
import com.intellij.platform.split.connection.creators.TransportInfo
import com.intellij.platform.split.connection.impl.HandshakeException
import com.intellij.platform.split.connection.impl.HandshakeResult
import com.intellij.platform.split.connection.impl.protocol.messages.CancelMessage
import com.intellij.platform.split.connection.impl.protocol.messages.ChannelEndLike
import com.intellij.platform.split.connection.state.ConnectionStateMachine
import com.intellij.platform.split.connection.sync.ConnectionClosed
import com.intellij.platform.split.connection.sync.ConnectionFailure
import com.intellij.platform.split.connection.sync.ThreadSafeProperty
import com.intellij.platform.split.connection.sync.socket.SocketTransport
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

/** Where a connection's session stands. */
sealed interface SessionState

object SessionIdle : SessionState

object SessionClosed : SessionState

/** A session request was sent and waits for its session. */
class PendingRequestState(val request: TransportInfo) : SessionState

/** The handshake messages of a session over a transport's frames. */
class HandshakeChannel(private val link: SocketTransport) {
  val isConnected: Boolean get() = link.isConnected

  fun send(message: ChannelEnd) = link.send(message)

  suspend fun receive(): ChannelEnd = link.receive()

  fun sendRequest(request: TransportInfo) = send(ChannelEndLike(HandshakeResult.ACCEPTED, request.name.toByteArray()))

  fun sendDecline(message: ChannelEnd) = send(message)
}

/**
 * One side of a connection's session handshake over [channel]: it checks that a session may start, agrees on the
 * features with the other side, sends the request and reports the outcome to [connectionState].
 */
class ConnectionHandler(
  val name: String,
  val isInitiator: Boolean,
  val channel: HandshakeChannel,
  val connectionState: ConnectionStateMachine,
  val connected: ThreadSafeProperty,
) {
  val sessionState = AtomicReference<SessionState>(SessionIdle)
  private var negotiated: Set<String> = emptySet()

  /** The features both sides agreed on, once configured. */
  @Volatile var features: Set<String> = emptySet()
    private set

  /** Runs the handshake for [request] in [scope]. */
  fun start(scope: CoroutineScope, request: TransportInfo) = scope.launch { ConnectionSuspendLambda(this@ConnectionHandler, request).run() }

  fun fetchState(): SessionState = sessionState.get()

  /** A session may start only on a connection with none started or closed. */
  fun checkAllowed(state: SessionState): Boolean = state == SessionIdle

  @Suppress("UNUSED_PARAMETER")
  fun prepareSession(isInitiator: Boolean) {
    negotiated = emptySet()
  }

  /** The initiator offers its features; the other side answers with the ones both have. */
  suspend fun negotiate(isInitiator: Boolean, features: Set<String>) {
    if (isInitiator) channel.send(featuresMessage(features))
    val answer = channel.receive()
    if (answer is CancelMessage) throw HandshakeException(HandshakeResult.FAILED, "$name: the other side cancelled")
    if (answer !is ChannelEndLike) throw HandshakeException(HandshakeResult.FAILED, "$name: unexpected $answer")
    if (answer.result != HandshakeResult.ACCEPTED) throw HandshakeException(answer.result, "$name: the other side answered ${answer.result}")
    negotiated = features intersect String(answer.payload).split(',').filter { it.isNotEmpty() }.toSet()
    if (!isInitiator) channel.send(featuresMessage(negotiated))
  }

  suspend fun awaitReady() {
    while (!channel.isConnected) delay(10)
  }

  @Suppress("UNUSED_PARAMETER")
  fun configure(isInitiator: Boolean) {
    features = negotiated
  }

  suspend fun fail(error: Throwable) {
    sessionState.set(SessionClosed)
    connected.setTerminal(ConnectionFailure(error))
    connectionState.updateState(ConnectionStateKind.Faulted)
  }

  suspend fun close() {
    sessionState.set(SessionClosed)
    connected.set(ConnectionClosed)
    connectionState.updateState(ConnectionStateKind.Closed)
  }

  private fun featuresMessage(features: Set<String>) =
    ChannelEndLike(HandshakeResult.ACCEPTED, features.joinToString(",").toByteArray())
}
