/*
 * Asks a user whether to follow another user, and tells a user when following moved from one user
 * to another. Both go through modal message dialogs.
 */
package com.intellij.cwm.plugin.common.users

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.messages.MessagesService
import com.jetbrains.codeWithMe.model.RdUserModel

/** What the users of a session are told about following. */
object UserNotifications {
  /** Asks whether to follow [user]; a forced request follows without asking. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onAccept: () -> Unit) {
    // A forced request calls onAccept at once and shows no dialog.
    if (force) return onAccept()
    val answer = MessagesService.getInstance().showMessageDialog(
      project,
      CodeWithMeCommonBundle.message("user.follow.request.message", user.name),
      CodeWithMeCommonBundle.message("user.follow.request.title"),
      arrayOf(CodeWithMeCommonBundle.message("user.follow.request.accept"), CodeWithMeCommonBundle.message("user.follow.request.decline")),
      null, null)
    // Index 0 is the accept button, the first of the two options. Decline, or any other answer
    // such as closing the dialog, leaves onAccept uncalled.
    if (answer == 0) onAccept()
  }

  /**
   * Names the previous lead first and the new one second; the dialog has only an OK button, and
   * its answer is not used.
   */
  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    MessagesService.getInstance().showMessageDialog(
      project,
      CodeWithMeCommonBundle.message("user.follow.retarget.message", fromUser.name, toUser.name),
      CodeWithMeCommonBundle.message("user.follow.retarget.title"),
      arrayOf("OK"), null, null)
  }
}
