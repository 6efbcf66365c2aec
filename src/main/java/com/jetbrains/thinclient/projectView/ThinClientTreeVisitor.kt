/*
 * Guides a tree walk toward the node with a given backend id. Each visited node is checked against
 * the id, and only subtrees whose backend descendants include it are entered.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.rd.ide.model.RdProjectViewNode
import com.jetbrains.rd.ide.model.RdProjectViewPaneModel
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.tree.TreePath

/** Walks down to the node with [id]: only into the nodes that hold it. */
class ThinClientTreeVisitor(private val model: RdProjectViewPaneModel, private val id: Int) : TreeVisitor {
  override fun visit(path: TreePath): TreeVisitor.Action {
    val node = (path.lastPathComponent as? ThinClientProjectViewNode)?.descriptor ?: return TreeVisitor.Action.SKIP_CHILDREN
    return when {
      node.id == id -> TreeVisitor.Action.INTERRUPT
      holds(node) -> TreeVisitor.Action.CONTINUE
      else -> TreeVisitor.Action.SKIP_CHILDREN
    }
  }

  /**
   * Searches the node's whole backend subtree on every visit. A node without children holds
   * nothing.
   */
  private fun holds(node: RdProjectViewNode): Boolean = node.children.any { it.id == id || holds(it) }
}
