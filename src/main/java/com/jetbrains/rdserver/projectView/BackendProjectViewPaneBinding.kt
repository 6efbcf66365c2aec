/*
 * Each listener callback snapshots the node, whether it is a leaf and its children on the calling
 * thread, then launches a task in scope with that snapshot. clientTree holds an entry for each
 * non-leaf node the client knows. A full resend forgets the old entries under its root, then walks
 * breadth-first. Events only arrive after bind, and the listener is removed when bind's lifetime
 * ends.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ViewableMap
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps a client's project-view pane in step with the backend's tree model: each tree event becomes a task that
 * sends the changed node's children, and a structure change resends the whole subtree.
 */
class BackendProjectViewPaneBinding(private val scope: CoroutineScope, private val treeModel: TreeModel) {
  /** A child as the client shows it. */
  data class ChildInfo(val node: Any, val text: String, val isLeaf: Boolean)

  /** The children the client shows under each node it knows. */
  val clientTree = ViewableMap<Any, List<ChildInfo>>()

  private val listener = object : TreeModelListener {
    override fun treeNodesChanged(e: TreeModelEvent) = launchFor(e) { node, isLeaf, children -> TreeNodesChangedTask(this@BackendProjectViewPaneBinding, node, isLeaf, children).invoke() }
    override fun treeNodesInserted(e: TreeModelEvent) = launchFor(e) { node, isLeaf, children -> TreeNodesInsertedTask(this@BackendProjectViewPaneBinding, node, isLeaf, children).invoke() }
    override fun treeNodesRemoved(e: TreeModelEvent) = launchFor(e) { node, isLeaf, children -> TreeNodesRemovedTask(this@BackendProjectViewPaneBinding, node, isLeaf, children).invoke() }
    override fun treeStructureChanged(e: TreeModelEvent) {
      // A structure change with no path resends from the model's root.
      val root = e.treePath?.lastPathComponent ?: treeModel.root
      scope.launch {
        // The readiness task runs first in the same coroutine, so the resend starts only after it
        // returns.
        WaitTreeModelReadyTask()(this)
        TreeStructureChangedTask(this@BackendProjectViewPaneBinding, root)()
      }
    }
  }

  /** Sends the whole tree, then follows the tree model's events until [lifetime] ends. */
  fun bind(lifetime: Lifetime) {
    lifetime.bracketIfAlive({ treeModel.addTreeModelListener(listener) }, { treeModel.removeTreeModelListener(listener) })
    // With a null root, the listener stays registered but no initial sync is sent.
    val root = treeModel.root ?: return
    scope.launch { startSyncingSuspending(root) }
  }

  private fun launchFor(event: TreeModelEvent, task: (Any, Boolean, List<ChildInfo>) -> Unit) {
    // Events without a path are ignored.
    val node = event.treePath?.lastPathComponent ?: return
    val isLeaf = treeModel.isLeaf(node)
    // The snapshot is taken at once, while the model still matches the event; reading it inside
    // the launched task could see later changes.
    val children = childrenOf(node)
    scope.launch { task(node, isLeaf, children) }
  }

  private fun childrenOf(node: Any): List<ChildInfo> = (0 until treeModel.getChildCount(node)).map {
    val child = treeModel.getChild(node, it)
    // The client's text is the child's toString.
    ChildInfo(child, child.toString(), treeModel.isLeaf(child))
  }

  fun treeNodesChangedBackground(node: Any, isLeaf: Boolean, children: List<ChildInfo>) = updateChildren(node, isLeaf, children)

  fun treeNodesInsertedBackground(node: Any, isLeaf: Boolean, children: List<ChildInfo>) = updateChildren(node, isLeaf, children)

  fun treeNodesRemovedBackground(node: Any, isLeaf: Boolean, children: List<ChildInfo>) {
    val kept = children.map { it.node }.toSet()
    // Children the client had that are missing from the snapshot are forgotten with their
    // subtrees. For example, if the client had [a, b, c] and the snapshot is [a, c], b and
    // everything under it are removed and the node's list becomes [a, c].
    clientTree[node].orEmpty().filter { it.node !in kept }.forEach { forget(it.node) }
    updateChildren(node, isLeaf, children)
  }

  /** Resends [root] and everything under it. */
  suspend fun startSyncingSuspending(root: Any) {
    // Forgetting first keeps stale entries from nodes no longer under root from lingering.
    forget(root)
    val pending = ArrayDeque(listOf(root))
    while (pending.isNotEmpty()) {
      val node = pending.removeFirst()
      val children = childrenOf(node)
      updateChildren(node, treeModel.isLeaf(node), children)
      // Leaf children are not queued, so they get no entry of their own.
      children.filter { !it.isLeaf }.forEach { pending.addLast(it.node) }
    }
  }

  private fun updateChildren(node: Any, isLeaf: Boolean, children: List<ChildInfo>) {
    // A leaf has no children list, so a node that reports itself as a leaf loses its entry.
    if (isLeaf) clientTree.removeAndTell(node) else clientTree.putAndTell(node, children)
  }

  private fun forget(node: Any) {
    // Recurses into the children before removing the node, so the recursion goes as deep as the
    // tree.
    clientTree[node]?.forEach { forget(it.node) }
    clientTree.removeAndTell(node)
  }
}
