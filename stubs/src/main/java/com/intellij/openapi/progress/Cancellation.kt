// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.progress

/** Sections of code that cancellation does not interrupt. */
object Cancellation {
  private val nonCancelableDepth = ThreadLocal.withInitial { 0 }

  @JvmStatic fun isInNonCancelableSection(): Boolean = nonCancelableDepth.get() > 0

  /** Opens a non-cancelable section that lasts until the token is closed. */
  @JvmStatic fun withNonCancelableSection(): AutoCloseable {
    nonCancelableDepth.set(nonCancelableDepth.get() + 1)
    return AutoCloseable { nonCancelableDepth.set(nonCancelableDepth.get() - 1) }
  }
}
