/*
 * Tests the latency tracker's states and the mapping of ping values to metric statuses. Both
 * depend on the shared ThinClientConnectionState flag, which each test resets afterwards together
 * with the stale-timeout property. A reported value shows as Connected while connected, and
 * becomes NoValueFromGateway with the same number once the timeout passes. A negative report, or
 * any report while disconnected, shows NoConnectionToHost.
 */
package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class NetworkLatencyTrackerTest {
  @AfterEach fun clear() {
    ThinClientConnectionState.setConnected(false)
    System.clearProperty("thinclient.network.staleLatencyTimeoutMs")
  }

  @Test
  fun `a reported latency shows while connected, turns stale after the timeout, and a lost connection shows none`() {
    // The timeout is cut to 100 ms and set before the tracker is built, so staleness comes
    // quickly.
    System.setProperty("thinclient.network.staleLatencyTimeoutMs", "100")
    val connection = LifetimeDefinition()
    val tracker = NetworkLatencyTracker(connection)
    assertEquals(ThinClientNetworkLatency.NotInitialized, tracker.networkLatency.value)
    ThinClientConnectionState.setConnected(true)
    tracker.reportNetworkLatency(42)
    assertEquals(ThinClientNetworkLatency.Connected(42), tracker.networkLatency.value)
    // Polls every 20 ms for up to 10 s instead of sleeping exactly the timeout, so a slow machine
    // still passes.
    val deadline = System.currentTimeMillis() + 10_000
    while (tracker.networkLatency.value is ThinClientNetworkLatency.Connected && System.currentTimeMillis() < deadline) Thread.sleep(20)
    assertEquals(ThinClientNetworkLatency.NoValueFromGateway(42), tracker.networkLatency.value)
    // A negative latency means the host cannot be reached, even while connected.
    tracker.reportNetworkLatency(-1)
    assertEquals(ThinClientNetworkLatency.NoConnectionToHost, tracker.networkLatency.value)
    ThinClientConnectionState.setConnected(false)
    tracker.reportNetworkLatency(42)
    assertEquals(ThinClientNetworkLatency.NoConnectionToHost, tracker.networkLatency.value)
    // Ends the tracker's lifetime.
    connection.terminate()
  }

  @Test
  fun `ping statuses map to metric statuses, and every one shows danger while disconnected`() {
    ThinClientConnectionState.setConnected(true)
    // For example, 200 maps to WARNING and 500 to DANGER.
    assertEquals(MetricsStatus.WARNING, PingStatus.of(ThinClientNetworkLatency.Connected(200)).toMetricStatus())
    assertEquals(MetricsStatus.DANGER, PingStatus.of(ThinClientNetworkLatency.Connected(500)).toMetricStatus())
    ThinClientConnectionState.setConnected(false)
    // While disconnected every ping maps to DANGER, even one as low as 10.
    assertEquals(MetricsStatus.DANGER, PingStatus.of(ThinClientNetworkLatency.Connected(10)).toMetricStatus())
    assertEquals(MetricsStatus.DANGER, PingStatus.of(ThinClientNetworkLatency.Connected(200)).toMetricStatus())
  }
}
