// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.actionSystem

/** An action that holds other actions. */
abstract class ActionGroup(templateText: String? = null) : AnAction(templateText) {
  abstract fun getChildren(e: AnActionEvent?): Array<AnAction>
  override fun actionPerformed(e: AnActionEvent) = Unit
}

/** A group whose children are added to it. */
open class DefaultActionGroup(vararg actions: AnAction) : ActionGroup() {
  private val children = java.util.concurrent.CopyOnWriteArrayList(actions.toList())
  fun add(action: AnAction) { children.add(action) }
  fun addAll(vararg actions: AnAction) { children.addAll(actions) }
  fun removeAll() { children.clear() }
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = children.toTypedArray()
}

/** An action that does nothing, standing in for a missing one. */
class EmptyAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) = Unit
}
