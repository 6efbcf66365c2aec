package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

/** A user of the session and whether it is connected now. */
class ConnectableUser(val user: RdUserModel) {
  val connected = Property(false)
}

/** The users of a shared session in a project: who is there, who is this client, who follows whom. */
abstract class UserManager(protected val project: Project) {
  protected val serviceLifetime: Lifetime = LifetimeDefinition()

  val connectableUsers = ViewableList<ConnectableUser>()

  private val meProperty = Property<RdUserModel?>(null)
  /** This client's own user. */
  val me: IPropertyView<RdUserModel?> get() = meProperty

  protected val leadProperty = Property<RdUserModel?>(null)
  /** The user this one follows, or null. */
  val lead: IPropertyView<RdUserModel?> get() = leadProperty
  /** The user followed last, kept when following stops. */
  var recentLead: IPropertyView<RdUserModel?> = Property(null)
    protected set

  protected val followersList = ViewableList<RdUserModel>()
  /** The users that follow this one. */
  val followers: IViewableList<RdUserModel> get() = followersList

  protected val sessionEnabledProperty = Property(false)
  val sessionEnabled: IPropertyView<Boolean> get() = sessionEnabledProperty

  /** Whether this client may follow and jump to users. */
  open fun getCwmActionsAllowed(): Boolean = true

  /** Adds [user] while [lifetime] lasts; the user of this client's own session becomes [me]. */
  protected fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    connectableUsers.addUnique(lifetime, ConnectableUser(user))
    if (user.userId.clientIdValue == ClientSessionsUtil.getCurrentSession(application).clientId.value) {
      meProperty.value = user
      lifetime.onTermination { if (meProperty.value == user) meProperty.value = null }
    }
  }

  abstract fun jumpTo(user: RdUserModel)
  abstract fun startFollowing(user: RdUserModel)
  abstract fun stopFollowing()
  abstract fun requestFollowing(user: RdUserModel, force: Boolean)
  abstract fun requestStopFollowing(user: RdUserModel)
  abstract fun getUserById(id: RdUserId): RdUserModel?
  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  /** The actions of [user]'s menu: follow or stop following it, and jump to it. */
  open fun createUserActions(user: RdUserModel): List<AnAction> {
    if (!getCwmActionsAllowed() || user == me.value) return emptyList()
    val follow = if (lead.value == user) UserAction(CodeWithMeCommonBundle.message("user.action.stop.following", user.name)) { stopFollowing() }
    else UserAction(CodeWithMeCommonBundle.message("user.action.follow", user.name)) { startFollowing(user) }
    return listOf(follow, UserAction(CodeWithMeCommonBundle.message("user.action.jump.to", user.name)) { jumpTo(user) })
  }

  protected class UserAction(text: String, private val perform: () -> Unit) : AnAction(text) {
    override fun actionPerformed(e: AnActionEvent) = perform()
  }

  companion object {
    @JvmStatic fun getInstance(project: Project): UserManager = project.getService(UserManager::class.java)
  }
}

/** Whether [user] is the host's user. */
fun isHost(user: RdUserModel): Boolean = user.userId.clientIdValue == ClientId.localId.value

/** Marks the follow requests this client sends, so that its own handlers pass them by. */
object UserRequestFollowingCookie {
  private val local = ThreadLocal.withInitial { false }

  fun isLocalChange(): Boolean = local.get()

  fun using(action: () -> Unit) {
    local.set(true)
    try {
      action()
    }
    finally {
      local.set(false)
    }
  }
}
