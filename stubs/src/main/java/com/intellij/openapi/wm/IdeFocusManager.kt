// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.wm

import java.awt.Component
import java.awt.KeyboardFocusManager

/** The IDE's focus: the AWT focus owner. */
class IdeFocusManager private constructor() {
  val focusOwner: Component? get() = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner

  /** Gives the focus back to the focused window's default component. */
  fun requestDefaultFocus(forced: Boolean) {
    KeyboardFocusManager.getCurrentKeyboardFocusManager().focusedWindow?.focusTraversalPolicy
      ?.let { policy -> KeyboardFocusManager.getCurrentKeyboardFocusManager().focusedWindow?.let { policy.getDefaultComponent(it) } }
      ?.requestFocusInWindow()
  }

  companion object {
    private val instance = IdeFocusManager()
    @JvmStatic fun getGlobalInstance(): IdeFocusManager = instance
  }
}
