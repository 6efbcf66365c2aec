/*
 * Publishes the latest network latency as a read-only property and marks a reading stale when no
 * newer one arrives. Each report first ends the previous report's stale check by taking the next
 * sequential lifetime. A report then sets either no-connection or a connected value. A connected
 * value starts a background coroutine that later swaps it for a no-value-from-gateway state with
 * the same latency.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.rd.util.launchBackground
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.config.network.timeouts.NetworkTimeouts
import kotlinx.coroutines.delay

class NetworkLatencyTracker(connectionLifetime: Lifetime) {
  private val staleStatusCheckLifetimes = SequentialLifetimes(connectionLifetime)

  private val _networkLatency = Property<ThinClientNetworkLatency>(ThinClientNetworkLatency.NotInitialized)
  val networkLatency: IPropertyView<ThinClientNetworkLatency> = _networkLatency

  fun reportNetworkLatency(latency: Int) {
    val isConnected = ThinClientConnectionState.isConnected()
    // Taken before branching, so a pending stale timer is cancelled even by a disconnect report.
    val staleStatusCheckLifetime = staleStatusCheckLifetimes.next()

    // A negative latency also counts as no connection.
    if (!isConnected || latency < 0) {
      _networkLatency.value = ThinClientNetworkLatency.NoConnectionToHost
    }
    else {
      _networkLatency.value = ThinClientNetworkLatency.Connected(latency)

      /** Here we launch a coroutine in a sequential lifetime that will update latency status to stale after a timeout */
      staleStatusCheckLifetime.launchBackground {
        // In the forced state the delay is skipped, so the value turns stale at once.
        if (!ThinClientConnectionState.isForced()) {
          delay(NetworkTimeouts.staleLatencyTimeout().get())
        }
        _networkLatency.value = ThinClientNetworkLatency.NoValueFromGateway(latency)
      }
    }
  }
}
