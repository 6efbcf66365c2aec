package com.intellij.platform.split.connection.statistics.wire

/** How the wire's traffic is counted: not at all, in total, or for each entity of the protocol. */
enum class WireStatsMode { Off, Total, PerEntity }
