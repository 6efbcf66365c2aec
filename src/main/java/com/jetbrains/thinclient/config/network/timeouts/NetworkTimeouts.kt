package com.jetbrains.thinclient.config.network.timeouts

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** A timeout of the client's network, in milliseconds; the system property named by [key] overrides [default]. */
class NetworkTimeout(private val key: String, private val default: Duration) {
  fun get(): Duration = System.getProperty(key)?.toLongOrNull()?.milliseconds ?: default
}

object NetworkTimeouts {
  private val staleLatency = NetworkTimeout("thinclient.network.staleLatencyTimeoutMs", 10_000.milliseconds)

  /** How long a latency value stays fresh without a new one. */
  fun staleLatencyTimeout(): NetworkTimeout = staleLatency
}
