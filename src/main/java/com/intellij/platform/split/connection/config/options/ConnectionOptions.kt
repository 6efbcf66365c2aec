package com.intellij.platform.split.connection.config.options

import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Connection options that can be changed while running. */
object ConnectionOptions {
  /** How long a connection's job may take to finish after its lifetime ends. */
  val softCancellationTimeout: Property<Duration> = Property(3.seconds)
}
