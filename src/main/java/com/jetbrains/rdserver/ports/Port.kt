package com.jetbrains.rdserver.ports

/** A port that the host's direct-connection server listens on. */
sealed interface Port {
  /** The number to bind; 0 lets the system choose a free one. */
  val number: Int
}

/** Exactly this port: binding fails when it is taken. */
data class FixedPort(override val number: Int) : Port {
  init {
    require(number in 0..65535) { "Port out of range: $number" }
  }
}

/** The port the host takes when none is given. */
enum class DefaultPortKind(override val number: Int) : Port {
  /** A free port that the system chooses. */
  DEFAULT(0)
}
