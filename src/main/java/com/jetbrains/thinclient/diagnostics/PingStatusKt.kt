package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus

public fun PingStatus.Companion.Status.toMetricStatus(): MetricsStatus {
  if (!ThinClientConnectionState.isConnected()) {
    // Only the normal status is mapped in this state
    if (this is PingStatus.Companion.Status.Normal) return MetricsStatus.DANGER
    throw NoWhenBranchMatchedException()
  }
  return when (this) {
    is PingStatus.Companion.Status.Normal -> MetricsStatus.NORMAL
    is PingStatus.Companion.Status.Warning -> MetricsStatus.WARNING
    is PingStatus.Companion.Status.Danger -> MetricsStatus.DANGER
  }
}
