/*
 * Checks that BackendProjectViewPaneBinding mirrors a Swing tree model into clientTree. Entries
 * are keyed by the parent node and hold each child's text, leaf flag and node. Binding happens
 * once under a lifetime, and each startSyncingSuspending call from the root then refreshes the
 * mirror.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel

class BackendProjectViewPaneBindingTest {
  @Test
  fun `binding sends the whole tree to the client, folders with their children, and a resync drops what is gone`() {
    val root = DefaultMutableTreeNode("demo")
    val src = DefaultMutableTreeNode("src").also { root.add(it) }
    val main = DefaultMutableTreeNode("Main.kt").also { src.add(it) }
    val readme = DefaultMutableTreeNode("README.md").also { root.add(it) }
    val model = DefaultTreeModel(root)

    runBlocking {
      val binding = BackendProjectViewPaneBinding(this, model)
      binding.bind(Lifetime.Eternal.createNested())
      binding.startSyncingSuspending(root)
      // src has a child, so it is sent as a folder. README.md has none, so it is a leaf.
      assertEquals(listOf("src" to false, "README.md" to true), binding.clientTree[root]!!.map { it.text to it.isLeaf })
      assertEquals(listOf(main), binding.clientTree[src]!!.map { it.node })

      root.remove(src)
      // After src is removed from the Swing tree, a resync drops both its entry under root and the
      // entry for its own children.
      binding.startSyncingSuspending(root)
      assertEquals(listOf(readme), binding.clientTree[root]!!.map { it.node })
      assertEquals(null, binding.clientTree[src])
    }
  }
}
