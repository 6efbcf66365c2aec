// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import java.awt.Graphics
import javax.swing.JComponent

/** Whether an action ran. */
class AnActionResult(val isPerformed: Boolean)

/** The action manager with the hooks around performing an action. */
open class ActionManagerEx : ActionManager() {
  /** Runs [perform] for [action] when its update leaves it enabled. */
  fun performWithActionCallbacks(action: AnAction, event: AnActionEvent, perform: () -> Unit): AnActionResult {
    action.update(event)
    if (!event.presentation.isEnabled) return AnActionResult(false)
    perform()
    return AnActionResult(true)
  }
}

/** Paints the background of action buttons. */
open class ActionButtonLook {
  open fun paintBackground(g: Graphics, component: JComponent) {
    g.color = component.background
    g.fillRect(0, 0, component.width, component.height)
  }

  open fun updateUI() {}

  companion object {
    @JvmField val SYSTEM_LOOK: ActionButtonLook = ActionButtonLook()
  }
}
