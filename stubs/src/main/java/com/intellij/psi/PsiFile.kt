// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** An element of a parsed file or folder. */
interface PsiElement {
  val project: Project
  val containingFile: PsiFile?
}

/** A file or a folder. */
interface PsiFileSystemItem : PsiElement {
  val virtualFile: VirtualFile?
}

/** The parsed form of a file in a project. */
open class PsiFile(override val project: Project, override val virtualFile: VirtualFile?, val containingDirectory: PsiDirectory? = null) : PsiFileSystemItem {
  override val containingFile: PsiFile get() = this
}

open class PsiDirectory(override val project: Project, override val virtualFile: VirtualFile?) : PsiFileSystemItem {
  override val containingFile: PsiFile? get() = null
}
