package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/** A user of a shared session, as the protocol names it. */
data class RdUserId(val clientIdValue: String)

data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)

/** What changes about a user while the session runs. */
class RdUserProperties(val connected: Property<Boolean> = Property(false))

/** Asks a user to follow the one of [userId]; a forced request follows without asking. */
data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)

/** The followers of [fromUser] now follow [toUser]. */
data class RdUserFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)

/** The session's users as host and frontend share them: who is there, who follows whom, and the requests between them. */
class UserModel {
  val users = ViewableMap<RdUserId, RdUserModel>()
  val userProperties = ViewableMap<RdUserId, RdUserProperties>()
  /** The users that follow this one. */
  val followers = ViewableList<RdUserId>()
  /** The user this one follows, or null. */
  val follow = Property<RdUserId?>(null)
  val followingRequest = Signal<RdUserFollowingRequest>()
  val stopFollowingRequest = Signal<RdUserId>()
  val followingRetarget = Signal<RdUserFollowingRetarget>()
  val jumpTo = Signal<RdUserId>()
}
