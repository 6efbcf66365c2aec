/*
 * Selects a file's node by giving the pane's select a visitor that compares each node's file path
 * with the file's path. The visitor stops at an exact match and enters only folders that contain
 * the file.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise

/** Selects a file's node in the pane. */
class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) {
  fun selectIn(project: Project, file: VirtualFile, requestFocus: Boolean): Promise<out Any?> =
    pane.select(TreeVisitor { path ->
      val node = path.lastPathComponent as? ThinClientProjectViewNode
      val nodePath = node?.descriptor?.filePath
      when {
        nodePath == file.path -> TreeVisitor.Action.INTERRUPT
        // A node with no path is passed through. The trailing slash keeps /src/a from counting as
        // a folder of /src/ab/x.
        nodePath == null || file.path.startsWith("$nodePath/") -> TreeVisitor.Action.CONTINUE
        else -> TreeVisitor.Action.SKIP_CHILDREN
      }
    }, requestFocus)
}
