package com.jetbrains.rd.ui.bedsl

import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeCustomShortcut
import com.jetbrains.rd.util.lifetime.Lifetime

/** Runs [action] when the client presses [shortcut] on this control; [consume] keeps the key from the control itself. */
fun <T : BeControl> T.withCustomShortcut(lifetime: Lifetime, shortcut: ShortcutSet, consume: Boolean, action: () -> Unit): T {
  val customShortcut = BeCustomShortcut(shortcut, consume)
  customShortcut.triggered.advise(lifetime) { action() }
  customShortcuts.add(customShortcut)
  lifetime.onTermination { customShortcuts.remove(customShortcut) }
  return this
}

/** Runs [action] when the client double-clicks this control. */
fun <T : BeControl> T.withDoubleClick(lifetime: Lifetime, action: () -> Unit): T {
  doubleClick.advise(lifetime) { action() }
  return this
}
