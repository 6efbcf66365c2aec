package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus

/** What the host label's status shows: how the connection is, and why. */
data class StatusLabelUpdate(val kind: MetricsStatus, val description: String?)
