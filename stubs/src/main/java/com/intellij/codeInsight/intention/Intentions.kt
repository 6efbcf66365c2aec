// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.codeInsight.intention

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

/** A quick fix or intention shown on Alt+Enter. */
interface IntentionAction {
  val text: String
  fun invoke(project: Project, editor: Editor?, file: PsiFile)
}

/** An intention that says how its item looks. */
interface CustomizableIntentionAction : IntentionAction {
  val isShowIcon: Boolean
  val isSelectable: Boolean
  val isShowSubmenu: Boolean
  val tooltipText: String?
}

/** An intention that wraps another. */
interface IntentionActionDelegate {
  val delegate: IntentionAction

  companion object {
    /** The innermost wrapped intention. */
    @JvmStatic fun unwrap(action: IntentionAction): IntentionAction =
      if (action is IntentionActionDelegate) unwrap(action.delegate) else action
  }
}

/** An intention with a place in the menu's order. */
interface PriorityAction : IntentionAction {
  enum class Priority { TOP, HIGH, NORMAL, LOW, BOTTOM }
  val priority: Priority
}
