package com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics

/** How a metric of the connection looks: fine, to watch, or bad. */
enum class MetricsStatus { NORMAL, WARNING, DANGER }
