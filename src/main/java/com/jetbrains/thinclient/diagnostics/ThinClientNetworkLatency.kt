package com.jetbrains.thinclient.diagnostics

/** The latency to the host as the client knows it. */
sealed class ThinClientNetworkLatency {
  object NotInitialized : ThinClientNetworkLatency()
  object NoConnectionToHost : ThinClientNetworkLatency()
  data class Connected(val latency: Int) : ThinClientNetworkLatency()

  /** The last value is stale: no new one came in time. */
  data class NoValueFromGateway(val lastLatency: Int) : ThinClientNetworkLatency()
}
