/*
 * Turns the host's reason for declining a connection into a localized message. Each listed reason
 * has its own bundle key, and any other reason falls back to a general one.
 */
package com.jetbrains.thinclient.connection.decline

import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** What the guest is told when the host declines its connection for [reason]. */
class DeclineReasonText(private val reason: ConnectionDeclineReason) {
  /**
   * For example, GuestLimitReached resolves decline.reason.guest.limit.reached, and an unlisted
   * reason resolves decline.reason.other.
   */
  fun format(): String = PlatformFrontendSplitBundle.message(when (reason) {
    ConnectionDeclineReason.UserDeclined -> "decline.reason.user.declined"
    ConnectionDeclineReason.GuestLimitReached -> "decline.reason.guest.limit.reached"
    ConnectionDeclineReason.OtherControllerLaunched -> "decline.reason.other.controller.launched"
    ConnectionDeclineReason.HostExit -> "decline.reason.host.exit"
    else -> "decline.reason.other"
  })
}
