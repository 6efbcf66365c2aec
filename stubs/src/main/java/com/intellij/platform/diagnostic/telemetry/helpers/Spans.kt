// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.platform.diagnostic.telemetry.helpers

import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanBuilder
import io.opentelemetry.api.trace.StatusCode

/** Runs the block inside a started span, marks it failed on an exception, and ends it. */
inline fun <T> SpanBuilder.use(block: (Span) -> T): T {
  val span = startSpan()
  try {
    return span.makeCurrent().use { block(span) }
  }
  catch (e: Throwable) {
    span.setStatus(StatusCode.ERROR)
    throw e
  }
  finally {
    span.end()
  }
}
