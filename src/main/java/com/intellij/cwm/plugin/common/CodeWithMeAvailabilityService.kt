package com.intellij.cwm.plugin.common

/** Whether shared sessions can be used in this IDE; the host turns them off where they are not offered. */
object CodeWithMeAvailabilityService {
  @Volatile private var available = true

  fun setAvailable(value: Boolean) {
    available = value
  }

  fun isAvailable(): Boolean = available
}
