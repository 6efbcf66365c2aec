package com.intellij.platform.split.connection.info.usage

/** Whether connection statistics are reported; the user turns it on. */
class UsageReporting {
  @Volatile private var enabled = false

  fun setEnabled(value: Boolean) {
    enabled = value
  }

  fun isEnabled(): Boolean = enabled

  companion object {
    private val instance = UsageReporting()
    fun getInstance(): UsageReporting = instance
  }
}
