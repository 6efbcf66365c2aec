/*
 * Keeps three connection timeouts, each a DurationOption with a name, a fixed default and the unit
 * it is shown in. The widget reads an option through its getter and writes through the matching
 * setter, which changes only value, never default.
 */
package com.intellij.platform.split.connection.config.transport.timeouts

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

/** A timeout setting: its name, default and the unit it is shown in. */
class DurationOption(val name: String, val default: Duration, val unit: DurationUnit) {
  /**
   * Volatile, so a value set on the widget's thread is seen by the threads that read it; it starts
   * at default and default itself never changes.
   */
  @Volatile var value: Duration = default
}

/** The connection's timeouts that the internal settings widget edits. */
object ConnectionTimeoutSettings {
  private val connectionIdleTimeout = DurationOption("Connection idle timeout", 30.seconds, DurationUnit.SECONDS)
  /**
   * Shown in milliseconds, so its one-second default turns into 1000 when written as a number in
   * this unit.
   */
  private val pingsInterval = DurationOption("Pings interval", 1.seconds, DurationUnit.MILLISECONDS)
  private val transportLifetimeTerminationDelay = DurationOption("Transport termination delay", 10.seconds, DurationUnit.SECONDS)

  fun connectionIdleTimeoutOption(): DurationOption = connectionIdleTimeout
  fun pingsIntervalOption(): DurationOption = pingsInterval
  fun transportLifetimeTerminationDelayOption(): DurationOption = transportLifetimeTerminationDelay

  fun setConnectionIdleTimeout(timeout: Duration) {
    connectionIdleTimeout.value = timeout
  }

  fun setPingsInterval(interval: Duration) {
    pingsInterval.value = interval
  }

  fun setTransportLifetimeTerminationDelay(delay: Duration) {
    transportLifetimeTerminationDelay.value = delay
  }
}
