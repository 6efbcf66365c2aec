package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.HostLabelDropdown
import javax.swing.JComponent
import javax.swing.JMenuItem
import javax.swing.JPopupMenu

/** The host label of the control centre: shown as a drop-down, it opens the control centre's menu. */
class UnattendedHostMenuLabelAction : AnAction() {
  fun createCustomComponent(presentation: Presentation, place: String): JComponent = HostLabelDropdown(this, place, presentation)

  override fun actionPerformed(e: AnActionEvent) {
    val component = e.inputEvent?.component ?: return
    menu().show(component, 0, component.height)
  }

  /** The control centre's actions that are enabled at its place. */
  fun menu(): JPopupMenu {
    val menu = JPopupMenu()
    for (id in MENU_ACTION_IDS) {
      val action = ActionManager.getInstance().getAction(id) ?: continue
      val event = AnActionEvent(ACTION_PLACE)
      action.update(event)
      if (!event.presentation.isEnabled) continue
      menu.add(JMenuItem(event.presentation.text ?: id, event.presentation.icon).apply { addActionListener { action.actionPerformed(event) } })
    }
    return menu
  }

  companion object {
    /** The place of actions shown in the control centre's menu. */
    const val ACTION_PLACE: String = "UnattendedHostMenu"

    /** The status that the host label shows, as a client property of the action's presentation. */
    val STATUS_KEY: com.intellij.openapi.util.Key<StatusLabelUpdate> = com.intellij.openapi.util.Key.create("UnattendedHost.status")

    private val MENU_ACTION_IDS = listOf("ClientCollectZippedLogsWithRemoteAction")
  }
}

