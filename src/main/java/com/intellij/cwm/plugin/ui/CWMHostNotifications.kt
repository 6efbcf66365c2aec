package com.intellij.cwm.plugin.ui

/** The host's notices to its user. */
object CWMHostNotifications {
  /** The display id of each notice, which usage statistics may report. */
  enum class DisplayId(val value: String) {
    FOLLOW_REQUEST("cwm.host.follow.request"),
    FOLLOWING_RETARGET("cwm.host.following.retarget"),
  }
}
