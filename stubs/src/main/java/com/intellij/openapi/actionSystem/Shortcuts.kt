// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.actionSystem

import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import javax.swing.KeyStroke

/** Key strokes that trigger the same thing. */
open class ShortcutSet(vararg val keyStrokes: KeyStroke) {
  override fun toString(): String = keyStrokes.joinToString()
}

object CommonShortcuts {
  @JvmField val ENTER = ShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0))
  @JvmField val ESCAPE = ShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
  @JvmStatic fun getMoveUp() = ShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0))
  @JvmStatic fun getMoveDown() = ShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0))
  @JvmStatic fun getDelete() = ShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0))
  @JvmStatic fun getCopy() = ShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK))
}

/** A tool bar of actions. */
interface ActionToolbar {
  val component: javax.swing.JComponent
  fun updateActionsAsync() {}

  companion object {
    @JvmField val DEFAULT_MINIMUM_BUTTON_SIZE: java.awt.Dimension = java.awt.Dimension(22, 22)

    /** The toolbar whose component holds [component], if any. */
    @JvmStatic fun findToolbarBy(component: java.awt.Component): ActionToolbar? =
      generateSequence(component.parent) { it.parent }.filterIsInstance<javax.swing.JComponent>()
        .firstNotNullOfOrNull { it.getClientProperty(ActionToolbar::class.java) as? ActionToolbar }
  }
}
