/*
 * Tests that the registered host label action builds a menu whose only item is the collect-logs
 * action, carrying the icon that action shows at the label's place.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.icons.AllIcons
import com.intellij.idea.HostApplication
import com.intellij.openapi.actionSystem.ActionManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import javax.swing.JMenuItem

class ControlCenterMenuTest {
  @Test
  fun `the registered host label action lists the control centre's actions, shown as they look at its place`() {
    HostApplication.load()
    val label = ActionManager.getInstance().getAction("UnattendedHostMenuLabelAction") as UnattendedHostMenuLabelAction
    // Only JMenuItem components are kept, so any other components in the menu are ignored.
    val items = label.menu().components.filterIsInstance<JMenuItem>()
    // The item text is expected to equal the action id.
    assertEquals(listOf("ClientCollectZippedLogsWithRemoteAction"), items.map { it.text })
    assertEquals(AllIcons.Actions.Preview, items.single().icon)
  }
}
