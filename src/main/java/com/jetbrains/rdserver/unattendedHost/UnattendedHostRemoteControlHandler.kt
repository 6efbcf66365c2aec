package com.jetbrains.rdserver.unattendedHost

/** Holds the control-flow flags that the starters read at entry; the plain path is taken. */
internal object UnattendedHostRemoteControlHandler {
  fun flowFlags(): Int = 0
}
