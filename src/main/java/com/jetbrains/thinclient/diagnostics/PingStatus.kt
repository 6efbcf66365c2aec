/*
 * Grades a latency reading as Normal, Warning or Danger for display, using two fixed thresholds in
 * milliseconds.
 */
package com.jetbrains.thinclient.diagnostics

/** How good the ping to the host is. */
class PingStatus {
  companion object {
    const val WARNING_LATENCY_MS: Int = 150
    const val DANGER_LATENCY_MS: Int = 400

    sealed class Status {
      object Normal : Status()
      object Warning : Status()
      object Danger : Status()
    }

    fun of(latency: ThinClientNetworkLatency): Status = when (latency) {
      is ThinClientNetworkLatency.Connected -> when {
        // Checked from the worst down, so 400 ms or more is Danger, 150 to 399 is Warning and
        // below 150 is Normal; for example, 200 gives Warning.
        latency.latency >= DANGER_LATENCY_MS -> Status.Danger
        latency.latency >= WARNING_LATENCY_MS -> Status.Warning
        else -> Status.Normal
      }
      is ThinClientNetworkLatency.NoValueFromGateway -> Status.Warning
      ThinClientNetworkLatency.NoConnectionToHost -> Status.Danger
      ThinClientNetworkLatency.NotInitialized -> Status.Normal
    }
  }
}
