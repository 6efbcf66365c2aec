package com.intellij.platform.split.connection.wire.session

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.creators.TransportInfo
import com.intellij.platform.split.connection.lifetime.ClientWireRegistry
import com.intellij.platform.split.connection.wire.ClientWire
import com.intellij.platform.split.connection.wire.WireConnected
import com.intellij.platform.split.connection.wire.WireConnecting
import com.intellij.platform.split.connection.wire.WireDisconnected
import com.intellij.platform.split.connection.wire.WireFailed
import com.intellij.platform.split.connection.wire.WireHandshake
import com.intellij.platform.split.connection.wire.WireNotStarted
import com.intellij.platform.split.connection.wire.WireState
import com.intellij.platform.split.connection.wire.WireStatus
import com.jetbrains.rd.framework.IWire
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.map
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/** Asks the user for a password that the host requires. */
fun interface PasswordAuthHandler {
  fun requestPassword(hostUrl: String): String?
}

/** The state of a wire, seen as a flow or with a lifetime for each value. */
class WireStateProperty : Property<WireState>(WireNotStarted) {
  fun asFlow(): Flow<WireState> = callbackFlow {
    val lifetime = LifetimeDefinition()
    advise(lifetime) { trySend(it) }
    awaitClose { lifetime.terminate() }
  }

  /** Calls [handler] for each value, with a lifetime that ends when the value changes. */
  fun view(lifetime: Lifetime, handler: (Lifetime, WireState) -> Unit) {
    var current: LifetimeDefinition? = null
    advise(lifetime) { state ->
      current?.terminate()
      current = lifetime.createNested().also { handler(it, state) }
    }
  }
}

/** The client's side of a wire: it connects its transport as soon as it is made, and carries the protocol once started. */
class ClientWireImpl(
  private val lifetime: Lifetime,
  val scheduler: IScheduler,
  val sessionTag: String,
  val clientId: ClientId,
  private var transportInfo: TransportInfo,
  val wssWithoutHeartbeat: Boolean,
  val onPinRequested: (sessionTag: String, clientId: ClientId, pin: String) -> Unit,
  val passwordAuthHandler: PasswordAuthHandler?,
  val connectionSettings: Map<String, String>,
) : ClientWire, IWire {
  val state: WireStateProperty = WireStateProperty()
  override val connected: IPropertyView<Boolean> = state.map { it == WireConnected }
  override val name: String get() = transportInfo.name
  override val handshake: WireHandshake? get() = null
  override val status: IPropertyView<WireStatus> = state.map { if (it is WireStatus) it else if (it == WireNotStarted) WireConnecting else WireDisconnected }

  @Volatile var isStarted: Boolean = false
    private set

  /** How long the transport took to connect, in milliseconds. */
  @Volatile var connectLatencyMs: Long = 0
    private set

  fun transportFeatures(): Set<String> = transportInfo.settings.supportedFeatures()

  @Volatile private var connectAttempt: Int = 0

  init {
    connectTransport()
  }

  private fun connectTransport() {
    val transport = transportInfo
    val attempt = ++connectAttempt
    lifetime.coroutineScope.launch {
      try {
        val start = System.nanoTime()
        transport.connect(0)
        val connected = transport.verify().isConnected
        if (attempt != connectAttempt) return@launch
        connectLatencyMs = (System.nanoTime() - start) / 1_000_000
        state.set(if (connected) WireConnected else WireDisconnected)
      }
      catch (e: Exception) {
        if (attempt == connectAttempt) state.set(WireFailed(e))
      }
    }
  }

  /** Lets the protocol's messages flow. */
  fun start() {
    isStarted = true
  }

  /** Puts the wire on a new transport after the old one was lost. */
  fun reconnect(transport: TransportInfo) {
    transportInfo = transport
    state.set(WireNotStarted)
    connectTransport()
  }

  /** Lets the messages flow again after a reconnection. */
  fun resume() = start()
}

sealed class NegotiationResult
object NegotiationAccepted : NegotiationResult()
class NegotiationRejected(val reason: String) : NegotiationResult()

/** Agrees with the host on a client's session over a new transport. */
object SessionNegotiator {
  /** Null when the transport closed first; rejected when the client already has a connected wire. */
  fun negotiate(clientId: ClientId, registry: ClientWireRegistry, transportInfo: TransportInfo): NegotiationResult? = when {
    !transportInfo.channel.isOpen -> null
    registry.find(clientId)?.connection?.transport?.connected?.value == true -> NegotiationRejected("$clientId is already connected")
    else -> NegotiationAccepted
  }
}
