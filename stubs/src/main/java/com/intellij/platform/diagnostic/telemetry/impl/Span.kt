// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.platform.diagnostic.telemetry.impl

import com.intellij.platform.diagnostic.telemetry.Scope
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.helpers.use

suspend fun <T> span(name: String, block: suspend () -> T): T =
  TelemetryManager.getTracer(Scope("startup")).spanBuilder(name).use { block() }
