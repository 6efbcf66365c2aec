package com.intellij.platform.split.connection.core.config.timeouts

import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** How long connecting may take: all transports together, and the verification of one. */
object TransportTimeouts {
  val startTimeout: AtomicReference<Duration> = AtomicReference(60.seconds)
  val verifyTimeout: AtomicReference<Duration> = AtomicReference(10.seconds)
}
