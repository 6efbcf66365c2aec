/*
 * Wraps a backend project view node for the client's tree. Name, id and children come straight
 * from the backend value. Identity is the backend id, so wrappers built again for the same node
 * are equal and hash alike.
 */
package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdProjectViewNode

/** A node of a backend project view pane on the client. */
class ThinClientProjectViewNode(project: Project?, node: RdProjectViewNode) : ProjectViewNode<RdProjectViewNode>(project, node) {
  val id: Int? get() = value.id
  val name: String get() = value.name
  val descriptor: RdProjectViewNode? get() = value

  override val virtualFile: VirtualFile?
    get() = value.filePath?.let { VirtualFile(it, FileType(it.substringAfterLast('.', ""), it.substringAfterLast('.', ""))) }

  override fun getChildren(): Collection<AbstractTreeNode<*>> = value.children.map { ThinClientProjectViewNode(project, it) }

  override fun navigate(requestFocus: Boolean) {}

  override fun equals(other: Any?): Boolean = other is ThinClientProjectViewNode && other.value.id == value.id
  override fun hashCode(): Int = value.id
  override fun toString(): String = value.name
}
