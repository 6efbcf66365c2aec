// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ui.tree

import com.intellij.openapi.Disposable
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/** Visits tree paths from the root; each answer says whether to go on. */
fun interface TreeVisitor {
  enum class Action { INTERRUPT, CONTINUE, SKIP_CHILDREN, SKIP_SIBLINGS }
  fun visit(path: TreePath): Action
}

/** A tree model read on the caller's thread here; [accept] walks it depth first. */
class AsyncTreeModel(private val model: TreeModel, @Suppress("UNUSED_PARAMETER") showLoadingNode: Boolean, @Suppress("UNUSED_PARAMETER") parent: Disposable) :
  TreeModel by model {
  /** The first path where [visitor] interrupts, or null. */
  fun accept(visitor: TreeVisitor, @Suppress("UNUSED_PARAMETER") allowLoading: Boolean): Promise<TreePath?> =
    Promises.resolvedPromise(model.root?.let { visit(TreePath(it), visitor) })

  private fun visit(path: TreePath, visitor: TreeVisitor): TreePath? {
    when (visitor.visit(path)) {
      TreeVisitor.Action.INTERRUPT -> return path
      TreeVisitor.Action.CONTINUE -> {
        val node = path.lastPathComponent
        for (index in 0 until model.getChildCount(node)) visit(path.pathByAddingChild(model.getChild(node, index)), visitor)?.let { return it }
      }
      else -> {}
    }
    return null
  }
}

/** Keeps a selection when the selected node is replaced by an equal one. */
class RestoreSelectionListener : TreeSelectionListener {
  override fun valueChanged(event: TreeSelectionEvent) {}
}
