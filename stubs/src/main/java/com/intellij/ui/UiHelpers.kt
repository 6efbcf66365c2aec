// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ui

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import java.awt.Component
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JMenuItem
import javax.swing.JPopupMenu
import javax.swing.JScrollPane
import javax.swing.JTree
import javax.swing.text.Position

object ScrollPaneFactory {
  @JvmStatic fun createScrollPane(view: Component?): JScrollPane = JScrollPane(view)
  @JvmStatic fun createScrollPane(view: Component?, withoutBorder: Boolean): JScrollPane =
    JScrollPane(view).also { if (withoutBorder) it.border = null }
}

/** Speed search in trees: typing selects the next row that starts with the typed text. */
open class TreeUIHelper {
  fun installTreeSpeedSearch(tree: JTree?) {
    tree ?: return
    tree.addKeyListener(object : java.awt.event.KeyAdapter() {
      override fun keyTyped(e: java.awt.event.KeyEvent) {
        val row = tree.getNextMatch(e.keyChar.toString(), maxOf(tree.leadSelectionRow, 0), Position.Bias.Forward) ?: return
        tree.selectionPath = row
      }
    })
  }

  companion object {
    private val instance = TreeUIHelper()
    @JvmStatic fun getInstance(): TreeUIHelper = instance
  }
}

/** Shows the actions of a registered group as a popup menu on a right click. */
object PopupHandler {
  @JvmStatic fun installPopupMenu(component: JComponent, groupId: String, place: String) {
    component.addMouseListener(object : MouseAdapter() {
      override fun mousePressed(e: MouseEvent) = show(e)
      override fun mouseReleased(e: MouseEvent) = show(e)
      private fun show(e: MouseEvent) {
        if (!e.isPopupTrigger) return
        val action = ActionManager.getInstance().getAction(groupId) ?: return
        val menu = JPopupMenu()
        menu.add(JMenuItem(action.templateText ?: groupId).apply { addActionListener { action.actionPerformed(AnActionEvent(place)) } })
        menu.show(component, e.x, e.y)
      }
    })
  }
}
