package com.intellij.platform.split.connection.sync

import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.platform.split.connection.socket.Subscribable
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow

/** The state of one transport's connection, held by [ThreadSafeProperty]. */
sealed interface ConnectionState

/** Not connected yet: the connection is being set up. */
object ConnectionInitial : ConnectionState {
  override fun toString() = "Initial"
}

/** Connected and idle between exchanges. */
object ConnectionIdle2 : ConnectionState {
  override fun toString() = "Connected"
}

/** Ended by an error. */
class ConnectionFailure(val error: Throwable) : ConnectionState {
  override fun toString() = "Failure($error)"
}

/** Refused by the other side. */
class ConnectionDecline(val reason: ConnectionDeclineReason) : ConnectionState {
  override fun toString() = "Decline($reason)"
}

/** Ended normally. */
object ConnectionClosed : ConnectionState {
  override fun toString() = "Closed"
}

/** The setting-up state under the name the transports use. */
val ConnectionActive: ConnectionState = ConnectionInitial
val Connected: ConnectionState = ConnectionIdle2
val Disconnected: ConnectionState = ConnectionClosed

/** The wire's connection status as the settings widget shows it. */
enum class ConnectionStatus { NOT_CONNECTED }

/** How many connection state machines have been started. */
object ConnectionCounters {
  @Volatile private var counter = 0

  fun getCounter(): Int = counter

  fun setCounter(value: Int) {
    counter = value
  }
}

/** The log line of a state change of a transport. */
fun Subscribable.describeChange(from: ConnectionState?, to: ConnectionState): String = "$name: ${from ?: "-"} -> $to"

/** The property's current value and each change, as a flow. */
class ChangeFlow(private val property: IPropertyView<ConnectionState>) : Flow<ConnectionState> {
  override suspend fun collect(collector: FlowCollector<ConnectionState>) = callbackFlow {
    val lifetime = LifetimeDefinition()
    property.advise(lifetime) { trySend(it) }
    awaitClose { lifetime.terminate() }
  }.collect(collector)
}
