package com.intellij.platform.split.connection.controlCenterTab.state

import kotlin.time.DurationUnit

/** A duration setting as the widget keeps it between sessions. */
class ConnectionConfigDurationStateProperty(var value: Long = 0, var unit: DurationUnit = DurationUnit.MILLISECONDS)

/** The widget's settings kept between sessions. */
class ConnectionConfigurationWidgetState {
  val delayPingDirect = ConnectionConfigDurationStateProperty()
  val delayPingUi = ConnectionConfigDurationStateProperty()
  val connectionIdleTimeout = ConnectionConfigDurationStateProperty(30, DurationUnit.SECONDS)
  val pingsInterval = ConnectionConfigDurationStateProperty(1000)
  val transportLifetimeTerminationDelay = ConnectionConfigDurationStateProperty(10, DurationUnit.SECONDS)
}
