// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation

/** Updates actions for one place and caches each action's presentation and each group's children. */
class SuspendingUpdateSession(private val place: String) {
  private val caches = LinkedHashMap<Pair<AnAction, String>, Any>()

  /** The action's presentation after its update. */
  suspend fun presentationSuspend(action: AnAction): Presentation = synchronized(caches) {
    caches.getOrPut(action to "presentation") {
      val event = AnActionEvent(place)
      event.presentation.text = action.templateText
      action.update(event)
      event.presentation
    } as Presentation
  }

  /** The group's children. */
  suspend fun childrenSuspend(group: ActionGroup): List<AnAction> = synchronized(caches) {
    @Suppress("UNCHECKED_CAST")
    caches.getOrPut(group to "children") { group.getChildren(AnActionEvent(place)).toList() } as List<AnAction>
  }

  /** Hands [visitor] each cached value with its action and its key ("presentation" or "children"). */
  fun visitCaches(visitor: (AnAction, String, Any) -> Unit) {
    synchronized(caches) { caches.entries.toList() }.forEach { (key, value) -> visitor(key.first, key.second, value) }
  }
}
