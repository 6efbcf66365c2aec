// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.platform.diagnostic.telemetry

import io.opentelemetry.api.OpenTelemetry
import io.opentelemetry.api.trace.Tracer

/** A named tracing scope. */
class Scope(val name: String)

/** Tracers from opentelemetry-api's no-op implementation: spans are made and ended, nothing is exported. */
object TelemetryManager {
  @JvmStatic fun getTracer(scope: Scope): Tracer = OpenTelemetry.noop().getTracer(scope.name)
}
