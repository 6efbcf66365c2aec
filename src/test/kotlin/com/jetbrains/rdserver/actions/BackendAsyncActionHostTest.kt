/*
 * Loads the host application, registers a group of plain actions and asks a guest session's
 * BackendAsyncActionHost to update that group. It then checks what goes to the client: the group's
 * children as kinds and ids, each action's enabled state, and no inline results. The action whose
 * remote behaviour is FrontendOnly must be left out of the children and the presentations.
 */
package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.HostApplication
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.jetbrains.rd.ide.model.ActionKind
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BackendAsyncActionHostTest {
  private open class Plain(text: String) : AnAction(text) {
    override fun actionPerformed(e: AnActionEvent) = Unit
    /**
     * Disables only the action whose text is "Off", so the enabled states tell the actions apart.
     */
    override fun update(e: AnActionEvent) { e.presentation.isEnabled = templateText != "Off" }
  }

  @Test
  fun `a group's update caches become presentations and children for the client, without frontend-only actions`() = runBlocking {
    HostApplication.load()
    // An anonymous subclass gives a guest session from which to fetch the host service.
    val session = object : ClientAppSessionImpl(ClientId("guest"), ClientKind.GUEST) {}
    val open = Plain("Open")
    val off = Plain("Off")
    val local = object : Plain("Local"), ActionRemoteBehaviorSpecification { override val behavior = ActionRemoteBehavior.FrontendOnly }
    val group = DefaultActionGroup(open, Separator(), off, local)
    ActionManager.getInstance().registerAction("Test.Open", open)
    ActionManager.getInstance().registerAction("Test.Group", group)

    val (presentations, children, inline) = session.getService(BackendAsyncActionHost::class.java).updateGroup(group, "test")

    val groupChildren = children.single { it.id == "Test.Group" }.children
    // Four children go in and three kinds come out: Open, the separator and Off, with Local
    // dropped.
    assertEquals(listOf(ActionKind.Action, ActionKind.Separator, ActionKind.Action), groupChildren.map { it.kind })
    assertEquals("Test.Open", groupChildren.first().id)
    val enabled = presentations.associate { it.id to it.presentation.isEnabled }
    assertEquals(true, enabled["Test.Open"])
    // Off was never registered, so its id is read from the children list.
    assertEquals(false, enabled[groupChildren[2].id])
    assertEquals(true, "Test.Group" in enabled)
    // Three presentations: the group, Open and Off.
    assertEquals(3, presentations.size)
    assertEquals(emptyList<Any>(), inline)
  }
}
