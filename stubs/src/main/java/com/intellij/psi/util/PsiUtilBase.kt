// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.psi.util

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

object PsiUtilBase {
  /** The file the editor shows, or null when it shows none of [project]. */
  @JvmStatic fun getPsiFileInEditor(editor: Editor, project: Project): PsiFile? {
    if (editor.project != null && editor.project !== project) return null
    return PsiFile(project, editor.virtualFile)
  }
}
