package com.intellij.platform.split.connection.lifetime

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.creators.TransportInfo
import com.intellij.platform.split.connection.wire.session.registry.RegisteredConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration

/**
 * The client wires by client id, with when each was last heard from. A wire unheard for [staleAfter] turns stale;
 * one unheard for [expireAfter] (it did not reconnect) is dropped. Both checks run every [heartbeat].
 */
class ClientWireRegistry(
  private val lifetime: Lifetime,
  private val heartbeat: Duration,
  private val staleAfter: Duration,
  private val expireAfter: Duration,
) {
  private class Entry(val wire: RegisteredConnection, @Volatile var lastSeen: Long, @Volatile var stale: Boolean = false)

  private val entries = ConcurrentHashMap<ClientId, Entry>()

  fun register(clientId: ClientId, wire: RegisteredConnection) {
    entries[clientId] = Entry(wire, System.nanoTime())
  }

  /** The wire was heard from. */
  fun touch(clientId: ClientId) {
    entries[clientId]?.apply { lastSeen = System.nanoTime(); stale = false }
  }

  fun find(clientId: ClientId): RegisteredConnection? = entries[clientId]?.wire

  /** The wire connected again: it is heard from. */
  fun markConnected(wire: RegisteredConnection) {
    entries.values.filter { it.wire === wire }.forEach { it.lastSeen = System.nanoTime(); it.stale = false }
  }

  /** The wire lost its connection: it is stale until it connects again. */
  fun markDisconnected(wire: RegisteredConnection) {
    entries.values.filter { it.wire === wire }.forEach { it.stale = true }
  }

  fun getAll(): List<RegisteredConnection> = entries.values.map { it.wire }

  fun findTransportInfo(clientId: ClientId): TransportInfo? = find(clientId)?.connection?.transport?.transportInfo

  fun isStale(clientId: ClientId): Boolean = entries[clientId]?.stale == true

  /** Starts the expiry and stale loops; they end with the registry's lifetime. */
  fun start(scope: CoroutineScope) {
    scope.launch { runReconnectLambda(this@ClientWireRegistry) }
    scope.launch { runStaleLoopLambda(this@ClientWireRegistry) }
  }

  private fun unheardFor(entry: Entry, limit: Duration) = System.nanoTime() - entry.lastSeen > limit.inWholeNanoseconds

  companion object {
    /** Set while a session of its own runs the wires; the loops don't start then. */
    @Volatile var sessionTag: String? = null

    fun lifetimeOf(registry: ClientWireRegistry): Lifetime = registry.lifetime

    fun heartbeatOf(registry: ClientWireRegistry): Duration = registry.heartbeat

    suspend fun runExpiryLoopFor(registry: ClientWireRegistry, lifetime: Lifetime, heartbeat: Duration) {
      while (lifetime.isAlive) {
        delay(heartbeat)
        registry.entries.entries.removeIf { registry.unheardFor(it.value, registry.expireAfter) }
      }
    }

    suspend fun runStaleLoopFor(registry: ClientWireRegistry, lifetime: Lifetime, heartbeat: Duration) {
      while (lifetime.isAlive) {
        delay(heartbeat)
        registry.entries.values.forEach { if (registry.unheardFor(it, registry.staleAfter)) it.stale = true }
      }
    }
  }
}
