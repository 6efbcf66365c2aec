// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.actionSystem.ShortcutSet
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile
import javax.swing.Icon

/** An intention with its text as it was when the menu was computed, and the actions of its submenu. */
class IntentionActionWithTextCaching(val action: IntentionAction, val optionActions: List<IntentionAction> = emptyList(), val fixOffset: Int = -1) {
  val text: String = action.text

  companion object {
    private val shortcuts = java.util.concurrent.ConcurrentHashMap<IntentionAction, ShortcutSet>()

    @JvmStatic fun getShortcutSet(action: IntentionAction): ShortcutSet? = shortcuts[action]
    @JvmStatic fun setShortcutSet(action: IntentionAction, shortcut: ShortcutSet) { shortcuts[action] = shortcut }
  }
}

/** The intentions available at a caret, by kind. */
class CachedIntentions {
  val errorFixes = LinkedHashSet<IntentionActionWithTextCaching>()
  val inspectionFixes = LinkedHashSet<IntentionActionWithTextCaching>()
  val intentions = LinkedHashSet<IntentionActionWithTextCaching>()
  val gutters = LinkedHashSet<IntentionActionWithTextCaching>()
  val notifications = LinkedHashSet<IntentionActionWithTextCaching>()
  private val icons = HashMap<IntentionActionWithTextCaching, Icon>()

  val allActions: List<IntentionActionWithTextCaching> get() = (errorFixes + inspectionFixes + intentions + gutters + notifications).toList()

  fun getIcon(action: IntentionActionWithTextCaching): Icon? = icons[action]
}

object ShowIntentionActionsHandler {
  /** Invokes [action] in [file]; false when it is not available there. */
  @JvmStatic fun chooseActionAndInvoke(file: PsiFile, editor: Editor?, action: IntentionAction, text: String): Boolean {
    action.invoke(file.project, editor, file)
    return true
  }
}
