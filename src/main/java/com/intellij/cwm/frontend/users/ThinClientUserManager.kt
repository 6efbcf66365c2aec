/*
 * Keeps the frontend's view of session users in step with a shared reactive UserModel.
 * bindWithModel stores the model and subscribes, for the service lifetime, to users, per-user
 * properties, followers, the follow target and incoming follow and stop-follow requests, copying
 * their state into the inherited UserManager collections and properties. The overridden actions
 * (jumping, starting or stopping following, requesting either) work by writing or firing on that
 * same model, so bindWithModel must run before any of them, or the lateinit model throws. Requests
 * sent from here are wrapped in UserRequestFollowingCookie so the matching listeners can skip
 * their own echoes.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.getApplication
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

internal class ThinClientUserManager(project: Project) : UserManager(project) {

  override fun getCwmActionsAllowed(): Boolean = !FrontendProcessInfo.isController()

  internal fun bindWithModel(userModel: UserModel) {
    model = userModel
    // Each connectable user's connected flag is fed from that user's model properties for as long
    // as the entry exists; a user with no properties entry at that moment is skipped and is not
    // picked up later by this view.
    connectableUsers.view(serviceLifetime) { lt, _, connectableUser ->
      val userProperties = model.userProperties[connectableUser.user.userId] ?: return@view
      userProperties.connected.flowInto(lt, connectableUser.connected)
    }

    // Every model user is registered with a sanitized name, bound to the lifetime of that entry.
    model.users.view(serviceLifetime) { lt, _, it ->
      registerUser(lt, sanitizeUser(it))
    }

    model.followers.view(serviceLifetime) { lt, _, id ->
      val model = model.users[id] ?: error("User with id = $id is not known")
      if (logger.isDebugEnabled) logger.debug("Become a follow for a user = ${model.userId.clientIdValue}, ${model.name}")
      followersList.addUnique(lt, model)
    }

    model.follow.advise(serviceLifetime) { id ->
      if (id == null) {
        if (logger.isDebugEnabled) logger.debug("Stop following another user")
        leadProperty.value = null
      }
      else {
        if (logger.isDebugEnabled) logger.debug("Start following another user, id: $id")
        leadProperty.value = model.users[id]
      }
    }

    model.followingRequest.advise(serviceLifetime) { request ->
      if (UserRequestFollowingCookie.isLocalChange()) return@advise // ignore changes made locally
      val model = model.users[request.userId] ?: error("User with id = ${request.userId} is not known")
      if (logger.isDebugEnabled) logger.debug("Start following request for a user, id: ${model.userId.clientIdValue}, ${model.name}")
      // The local user is asked first; following starts only through the callback, once they
      // accept.
      UserNotifications.askForFollowOtherUser(project, model, request.force) {
        startFollowing(model)
      }
    }

    model.stopFollowingRequest.advise(serviceLifetime) { id ->
      if (UserRequestFollowingCookie.isLocalChange()) return@advise // ignore changes made locally
      // Throws unless the request targets the local user; if no lead is set, nothing else happens.
      if (me.value?.userId != id) error("Trying to stop following unexpected user")

      if (lead.value != null) {
        if (logger.isDebugEnabled) logger.debug("Stop following another user")
        stopFollowing()
        GuestNotifications.showFollowingStoppedNotification(project)
      }
    }

    model.followingRetarget.advise(serviceLifetime) { retarget ->
      UserNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser)
    }

    // Marks the session enabled later on the application event queue, after this method has
    // finished its subscriptions.
    getApplication().invokeLater {
      sessionEnabledProperty.set(true)
    }
  }

  private fun sanitizeUser(user: RdUserModel): RdUserModel {
    // Returns a copy with the same id and color bucket, with every match of
    // notAllowedNameCharactersRegex deleted from the name.
    return RdUserModel(
      user.userId,
      RdConstants.notAllowedNameCharactersRegex.replace(user.name, ""),
      user.colorBucket
    )
  }

  override fun jumpTo(user: RdUserModel) {
    if (logger.isDebugEnabled) logger.debug("Start user jumping to: ${user.userId}")
    model.jumpTo.fire(user.userId)
  }

  override fun startFollowing(user: RdUserModel) {
    // Finds the key whose value equals user; with no match or more than one, id is null, which
    // clears following. recentLead then snapshots lead as it stands after the write.
    val id = model.users.entries.singleOrNull { it.value == user }?.key
    model.follow.value = id
    recentLead = Property(lead.value)
  }

  override fun stopFollowing() {
    // The current lead is captured before follow is cleared, so recentLead keeps the user that was
    // being followed.
    val lead = Property(lead.value)
    model.follow.value = null
    recentLead = lead
  }

  override fun requestFollowing(user: RdUserModel, force: Boolean) {
    UserRequestFollowingCookie.using {
      model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
    }
  }

  override fun requestStopFollowing(user: RdUserModel) {
    UserRequestFollowingCookie.using {
      model.stopFollowingRequest.fire(user.userId)
    }
  }

  override fun getUserById(id: RdUserId): RdUserModel? = model.users[id]

  override fun getUserProperties(user: RdUserModel): RdUserProperties? = model.userProperties[user.userId]

  override fun createUserActions(user: RdUserModel): List<AnAction> {

    // A kick action is added only when an unattended-host session exists and the user is not the
    // host; otherwise the base actions are returned unchanged.
    val session = ThinClientUnattendedHostControlHost.getInstance().session.value?.model?.session?.value
    if (session == null || isHost(user)) {
      return super.createUserActions(user)
    }

    return super.createUserActions(user) + listOf(Separator(), createKickAction(session, user))
  }

  private lateinit var model: UserModel

  companion object {
    private val logger = logger<ThinClientUserManager>()
  }
}
