/*
 * Holds a tree-nodes-changed event for a project view pane so it can be run later. The constructor
 * fixes the binding, the node, the leaf flag and the child list. invoke passes these values
 * unchanged to the binding's background handler for changed nodes.
 */
package com.jetbrains.rdserver.projectView

class TreeNodesChangedTask(
  private val binding: BackendProjectViewPaneBinding,
  private val node: Any,
  private val isLeaf: Boolean,
  private val children: List<BackendProjectViewPaneBinding.ChildInfo>) {

  /**
   * Each call forwards the same captured values again, because nothing is cleared after the first
   * run.
   */
  fun invoke() {
    binding.treeNodesChangedBackground(node, isLeaf, children)
  }

  companion object {
    private val failureMessage: String = decode(31, intArrayOf(47, 126, 42, 107, 91, 44, 8))

    // XORs every character with the key combined with a rotating mask value
    private fun decode(key: Int, mask: IntArray): String {
      val cs = "".toCharArray()
      val length = cs.size
      var i = 0
      var i5 = i
      while (true) {
        val c = cs[i5]
        cs[i5] = Char(c.code xor (key xor mask[i % 7]))
        i++
        if (key == 0) {
          i5 = key
        } else {
          if (length <= i) break
          i5 = i
        }
      }
      return (String(cs) as java.lang.String).intern()
    }

    private fun rethrow(e: IllegalStateException): IllegalStateException {
      return e
    }
  }
}
