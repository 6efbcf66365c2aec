// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** The parsed form of a file in a project. */
open class PsiFile(val project: Project, val virtualFile: VirtualFile?)
