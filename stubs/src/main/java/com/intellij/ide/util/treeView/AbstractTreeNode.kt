// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide.util.treeView

import com.intellij.openapi.project.Project

/** A node of a tree view holding a value. */
abstract class AbstractTreeNode<T>(val project: Project?, val value: T) {
  abstract fun getChildren(): Collection<AbstractTreeNode<*>>
}
