// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.codeInspection.actions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

/** Runs one inspection over a scope the user picks. */
open class RunInspectionIntention(val inspectionName: String) : IntentionAction {
  override val text: String get() = "Run inspection '$inspectionName'"
  override fun invoke(project: Project, editor: Editor?, file: PsiFile) {}
}
