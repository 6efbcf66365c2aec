/*
 * Adapts a backend pane's node tree to Swing's TreeModel: one root wraps the model's root, and
 * children are wrapped again on each query. Callers raise events through invalidate and refresh,
 * and use runOrInvokeLater to raise them on the event thread.
 */
package com.jetbrains.thinclient.projectView

import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/** The nodes of a backend pane as a Swing tree model. */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  /**
   * Copy-on-write, so a listener can be added or removed while an event is being sent without
   * breaking the loop.
   */
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()
  private val root = ThinClientProjectViewNode(binding.project, binding.model.root)

  override fun getRoot(): Any = root
  /**
   * Each call builds fresh wrappers. The count on the next line comes from the descriptor's
   * children, the same list, so index and size agree.
   */
  override fun getChild(parent: Any, index: Int): Any = (parent as ThinClientProjectViewNode).getChildren().elementAt(index)
  override fun getChildCount(parent: Any): Int = (parent as ThinClientProjectViewNode).descriptor!!.children.size
  override fun isLeaf(node: Any): Boolean = getChildCount(node) == 0
  override fun valueForPathChanged(path: TreePath, newValue: Any?) {}
  /**
   * indexOf finds a fresh wrapper because nodes are equal by backend id. A non-node parent gives
   * -1.
   */
  override fun getIndexOfChild(parent: Any?, child: Any?): Int =
    (parent as? ThinClientProjectViewNode)?.getChildren()?.indexOf(child) ?: -1
  override fun addTreeModelListener(l: TreeModelListener) { listeners.add(l) }
  override fun removeTreeModelListener(l: TreeModelListener) { listeners.remove(l) }

  /** The whole tree changed. */
  fun invalidate() {
    val event = TreeModelEvent(this, TreePath(root))
    listeners.forEach { it.treeStructureChanged(event) }
  }

  /** The nodes at [paths] changed: their presentation, or with [structure] their children too. */
  fun refresh(paths: List<TreePath?>, structure: Boolean) {
    // Null entries are skipped, so a list with unfound paths sends events only for the rest.
    for (path in paths.filterNotNull()) {
      val event = TreeModelEvent(this, path)
      listeners.forEach { if (structure) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
    }
  }

  /**
   * Runs at once on the event dispatch thread, or otherwise queues the action there, since Swing
   * tree listeners expect that thread.
   */
  fun runOrInvokeLater(action: () -> Unit) {
    if (SwingUtilities.isEventDispatchThread()) action() else SwingUtilities.invokeLater(action)
  }
}
