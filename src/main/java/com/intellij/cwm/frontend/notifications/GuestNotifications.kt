/*
 * Shows the guest modal dialogs about the state of its session. Each public function picks a title
 * key and a message, then hands both to show. The message is either a bundle text or the caller's
 * own message, and a null caller message falls back to a bundle text. show returns only after the
 * dialog call returns, and then it runs onClose. Only the following-stopped notice is tied to a
 * project; the others are shown with no project.
 */
package com.intellij.cwm.frontend.notifications

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.messages.MessagesService
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** What the guest is told about its session: each dialog calls its onClose once the guest closes it. */
object GuestNotifications {
  fun showFollowingStoppedNotification(project: Project) =
    show(project, "guest.following.stopped.title", PlatformFrontendSplitBundle.message("guest.following.stopped.message"), null)

  fun showGuestLimitReachedDialog(onClose: (() -> Unit)?) =
    show(null, "guest.limit.reached.title", PlatformFrontendSplitBundle.message("guest.limit.reached.message"), onClose)

  fun showNoRetriesLeftDialog(onClose: (() -> Unit)?) =
    show(null, "guest.no.retries.left.title", PlatformFrontendSplitBundle.message("guest.no.retries.left.message"), onClose)

  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)?) = show(null, "guest.session.not.found.title", message, onClose)

  /**
   * Only a null message falls back to the default declined text; an empty message is shown as it
   * is.
   */
  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)?) =
    show(null, "guest.connection.declined.title", message ?: PlatformFrontendSplitBundle.message("guest.connection.declined.message"), onClose)

  fun showFreeSessionEndedDialog(onClose: (() -> Unit)?) =
    show(null, "guest.free.session.ended.title", PlatformFrontendSplitBundle.message("guest.free.session.ended.message"), onClose)

  fun showKickedByHostDialog(onClose: (() -> Unit)?) =
    show(null, "guest.kicked.title", PlatformFrontendSplitBundle.message("guest.kicked.message"), onClose)

  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)?) =
    show(null, "guest.session.ended.title", message ?: PlatformFrontendSplitBundle.message("guest.session.ended.message"), onClose)

  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)?) =
    show(null, "guest.host.exit.title", message ?: PlatformFrontendSplitBundle.message("guest.host.exit.message"), onClose)

  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)?) = show(null, "guest.error.title", message, onClose)

  /**
   * The title is resolved from titleKey here, but the message arrives already resolved, so callers
   * can pass their own text.
   */
  private fun show(project: Project?, titleKey: String, message: String, onClose: (() -> Unit)?) {
    MessagesService.getInstance().showMessageDialog(project, message, PlatformFrontendSplitBundle.message(titleKey), arrayOf("OK"), null, null)
    // onClose runs whatever the dialog returns, and it is skipped when it is null, as it is for
    // the following-stopped notice.
    onClose?.invoke()
  }
}
