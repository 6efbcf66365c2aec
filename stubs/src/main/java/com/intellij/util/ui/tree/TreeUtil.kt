// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util.ui.tree

import com.intellij.ui.tree.TreeVisitor
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.JTree
import javax.swing.tree.TreePath

object TreeUtil {
  @JvmStatic fun installActions(tree: JTree?) {}

  /** Finds the path where [visitor] interrupts, expands its parents and scrolls to it. */
  @JvmStatic fun promiseMakeVisible(tree: JTree, visitor: TreeVisitor): Promise<TreePath?> {
    val found = find(tree, TreePath(tree.model.root ?: return Promises.resolvedPromise(null)), visitor)
      ?: return Promises.rejectedPromise(NoSuchElementException("No path"))
    tree.makeVisible(found)
    return Promises.resolvedPromise(found)
  }

  private fun find(tree: JTree, path: TreePath, visitor: TreeVisitor): TreePath? = when (visitor.visit(path)) {
    TreeVisitor.Action.INTERRUPT -> path
    TreeVisitor.Action.CONTINUE -> (0 until tree.model.getChildCount(path.lastPathComponent)).firstNotNullOfOrNull {
      find(tree, path.pathByAddingChild(tree.model.getChild(path.lastPathComponent, it)), visitor)
    }
    else -> null
  }

  @JvmStatic fun selectPath(tree: JTree, path: TreePath) {
    tree.selectionPath = path
    tree.scrollPathToVisible(path)
  }
}
