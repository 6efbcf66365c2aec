/*
 * Holds a tree structure change for a project view pane so it can be run later from a coroutine.
 * invoke asks the binding to start syncing again from the captured root. It suspends until
 * startSyncingSuspending returns.
 */
package com.jetbrains.rdserver.projectView

class TreeStructureChangedTask(
  private val binding: BackendProjectViewPaneBinding,
  private val root: Any?) {

  /**
   * The constructor accepts a null root, but the non-null assertion makes invoke throw
   * NullPointerException in that case, so the root must be non-null.
   */
  suspend operator fun invoke() {
    binding.startSyncingSuspending(root!!)
  }

  companion object {
    private val failureMessage: String = decode(118, intArrayOf(20, 105, 126, 122, 112, 9, 60))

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
