/*
 * Gives a project view tree its input and its rendering. The Enter action and the double-click
 * listener both flip one path's expansion through the shared toggle. The installer sets a renderer
 * that shows a node's name.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.Component
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JTree
import javax.swing.tree.DefaultTreeCellRenderer

/** Enter opens or closes the selected node. */
class EnterHandler : DumbAwareAction() {
  override fun actionPerformed(e: AnActionEvent) {
    // The tree is the component the shortcut was registered on. Without a tree or a selection,
    // nothing happens.
    val tree = shortcutComponent as? JTree ?: return
    toggle(tree, tree.selectionPath ?: return)
  }
}

/** A double click opens or closes the node under the mouse. */
class TreeMouseListener : MouseAdapter() {
  override fun mouseClicked(e: MouseEvent) {
    val tree = e.component as? JTree ?: return
    // Single clicks are ignored, as is a click outside every row, which has no path.
    if (e.clickCount == 2) toggle(tree, tree.getPathForLocation(e.x, e.y) ?: return)
  }
}

private fun toggle(tree: JTree, path: javax.swing.tree.TreePath) {
  if (tree.isExpanded(path)) tree.collapsePath(path) else tree.expandPath(path)
}

/** Shows the pane's nodes by name. */
class ComponentInstaller(private val tree: JTree?) {
  fun installOn(target: JTree) {
    target.cellRenderer = object : DefaultTreeCellRenderer() {
      override fun getTreeCellRendererComponent(tree: JTree, value: Any?, selected: Boolean, expanded: Boolean, leaf: Boolean,
                                                row: Int, hasFocus: Boolean): Component {
        // Values that are not nodes are passed on unchanged, so the default renderer shows their
        // toString.
        super.getTreeCellRendererComponent(tree, (value as? ThinClientProjectViewNode)?.name ?: value, selected, expanded, leaf, row, hasFocus)
        return this
      }
    }
  }
}
