/*
 * Tests the client user manager against a real user model. Setup fills the model with the host and
 * the local guest, binds the manager that the project hands out, and then adds a third user, so
 * both users present before the bind and users added after it are covered. Tests change the
 * model's maps and signals and check the manager's mirrored state, or call the manager and check
 * what reaches the model. Cleanup unregisters the local session and resets the process kind, which
 * the last test changes.
 */
package com.intellij.cwm.frontend.users

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.idea.HostApplication
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost
import com.jetbrains.thinclient.unattendedHost.UnattendedHostControlModel
import com.jetbrains.thinclient.unattendedHost.UnattendedHostControlSession
import com.jetbrains.thinclient.unattendedHost.UnattendedHostSessionModel
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.SwingUtilities

/** The guest's user manager, as the project hands it out, bound to a user model with several users. */
class ThinClientUserManagerTest {
  /**
   * Its client id is the same text as me's user id, and the first test expects the manager to
   * report me.
   */
  private val localSession = object : ClientAppSessionImpl(ClientId("guest-1"), ClientKind.LOCAL) {}
  private val host = RdUserModel(RdUserId("Host"), "Host", 0)
  private val me = RdUserModel(RdUserId("guest-1"), "Me", 1)
  /**
   * The name holds angle brackets, and the first test expects it listed as Aliceb.
   */
  private val alice = RdUserModel(RdUserId("guest-2"), "Alice<b>", 2)
  private val model = UserModel()
  private val manager: ThinClientUserManager

  init {
    // The application is loaded and the local session registered before the manager is got from
    // the project and bound.
    HostApplication.load()
    ClientSessionsManager.registerSession(localSession)
    for (user in listOf(host, me)) add(user)
    manager = UserManager.getInstance(Project("demo", null)) as ThinClientUserManager
    manager.bindWithModel(model)
    add(alice)
  }

  private fun add(user: RdUserModel) {
    // Properties are put before the user. The first test reads alice's properties with getValue,
    // which needs the entry.
    model.userProperties.putAndTell(user.userId, RdUserProperties())
    model.users.putAndTell(user.userId, user)
  }

  @AfterEach
  fun cleanUp() {
    ClientSessionsManager.unregisterSession(localSession)
    FrontendProcessInfo.kind = ClientKind.GUEST
  }

  @Test
  fun `binding mirrors users, their connection, followers and follow state`() {
    // Users are listed in the order they were added, across the bind.
    assertEquals(listOf("Host", "Me", "Aliceb"), manager.connectableUsers.map { it.user.name })
    model.userProperties.getValue(alice.userId).connected.value = true
    assertTrue(manager.connectableUsers.single { it.user.userId == alice.userId }.connected.value)
    assertEquals(me, manager.me.value)

    model.followers.add(alice.userId)
    assertEquals(listOf(alice), manager.followers.toList())
    model.followers.remove(alice.userId)
    assertTrue(manager.followers.isEmpty())

    model.follow.value = host.userId
    assertEquals(host, manager.lead.value)
    // Runs an empty task on the event thread and waits for it, so updates queued there earlier are
    // done before sessionEnabled is checked.
    SwingUtilities.invokeAndWait {}
    assertTrue(manager.sessionEnabled.value)
  }

  @Test
  fun `follow, stop following, jump and a request go to the model`() {
    val jumps = ArrayList<RdUserId>()
    val requests = ArrayList<RdUserFollowingRequest>()
    model.jumpTo.advise(Lifetime()) { jumps += it }
    model.followingRequest.advise(Lifetime()) { requests += it }

    manager.startFollowing(host)
    assertEquals(host.userId, model.follow.value)
    assertEquals(host, manager.recentLead.value)
    manager.stopFollowing()
    assertNull(model.follow.value)
    assertNull(manager.lead.value)
    // recentLead keeps the last lead after stopping, while lead goes back to null.
    assertEquals(host, manager.recentLead.value)

    manager.jumpTo(alice)
    assertEquals(listOf(alice.userId), jumps)
    manager.requestFollowing(host, true)
    assertEquals(listOf(RdUserFollowingRequest(host.userId, true)), requests)
    assertNull(manager.lead.value, "the manager's own request is not answered by itself")
  }

  @Test
  fun `requests of other users are followed, and a user who is gone can't be followed`() {
    // A following request from the model makes the manager follow alice. A stop request naming me
    // ends it.
    model.followingRequest.fire(RdUserFollowingRequest(alice.userId, false))
    assertEquals(alice, manager.lead.value)
    model.stopFollowingRequest.fire(me.userId)
    assertNull(manager.lead.value)
    // A stop request naming the host is expected to throw out of fire.
    assertThrows(IllegalStateException::class.java) { model.stopFollowingRequest.fire(host.userId) }

    model.users.removeAndTell(alice.userId)
    assertEquals(listOf("Host", "Me"), manager.connectableUsers.map { it.user.name })
    assertNull(manager.getUserById(alice.userId))
    manager.startFollowing(alice)
    assertNull(manager.lead.value)
    // After alice is removed, following her changes nothing, and a request naming her throws.
    assertThrows(IllegalStateException::class.java) { model.followingRequest.fire(RdUserFollowingRequest(alice.userId, true)) }
  }

  @Test
  fun `the user menu of an unattended host's session can kick a guest, not the host`() {
    // Without an unattended host session, a guest's menu has two actions.
    assertEquals(2, manager.createUserActions(alice).size)
    val session = UnattendedHostSessionModel()
    val kicked = ArrayList<RdUserId>()
    session.kickUser.advise(Lifetime()) { kicked += it }
    // Setting this application-wide session adds a separator and a kick action to a guest's menu:
    // four actions, with the kick at index 3.
    ThinClientUnattendedHostControlHost.getInstance().session.value =
      UnattendedHostControlSession(UnattendedHostControlModel().apply { this.session.value = session })

    val actions = manager.createUserActions(alice)
    assertEquals(4, actions.size)
    assertTrue(actions[2] is Separator)
    actions[3].actionPerformed(AnActionEvent("UserMenu"))
    assertEquals(listOf(alice.userId), kicked)
    // The host's menu stays at two actions even with the session.
    assertEquals(2, manager.createUserActions(host).size)

    // As a controller the menu still has two actions.
    FrontendProcessInfo.kind = ClientKind.CONTROLLER
    assertEquals(2, manager.createUserActions(alice).size, "a controller gets no follow actions, only the kick")
  }
}
