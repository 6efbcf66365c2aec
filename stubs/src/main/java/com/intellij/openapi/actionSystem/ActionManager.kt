// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.actionSystem

/** An action the user can invoke. */
abstract class AnAction(val templateText: String? = null) {
  abstract fun actionPerformed(e: AnActionEvent)
}

/** A line between groups of actions in a menu. */
class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) = Unit
}

class AnActionEvent(val place: String)

/** Holds the actions registered in plugin.xml by id. */
open class ActionManager {
  private val actions = java.util.concurrent.ConcurrentHashMap<String, AnAction>()
  fun registerAction(id: String, action: AnAction) { actions[id] = action }
  fun getAction(id: String): AnAction? =
    actions[id] ?: (com.intellij.idea.HostApplication.current?.createAction(id) as AnAction?)?.also { actions.putIfAbsent(id, it) }
  companion object {
    @JvmStatic fun getInstance(): ActionManager = com.intellij.openapi.application.ApplicationManager.getApplication().getService(ActionManager::class.java)
  }
}
