/*
 * Builds a menu action named after the user. When performed, it fires the session's kickUser
 * signal with the user's id, and whatever listens on that signal removes the user.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.thinclient.unattendedHost.UnattendedHostSessionModel

/** Sends [user] out of the unattended host's [session]. */
internal fun createKickAction(session: UnattendedHostSessionModel, user: RdUserModel): AnAction =
  object : AnAction(CodeWithMeCommonBundle.message("user.action.kick", user.name)) {
    override fun actionPerformed(e: AnActionEvent) = session.kickUser.fire(user.userId)
  }
