package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus

public fun PingStatus.Companion.Status.toMetricStatus(): MetricsStatus {
  if (!ThinClientConnectionState.isConnected()) {
    // Without a connection to the host every status shows as danger
    return MetricsStatus.DANGER
  }
  return when (this) {
    is PingStatus.Companion.Status.Normal -> MetricsStatus.NORMAL
    is PingStatus.Companion.Status.Warning -> MetricsStatus.WARNING
    is PingStatus.Companion.Status.Danger -> MetricsStatus.DANGER
  }
}
