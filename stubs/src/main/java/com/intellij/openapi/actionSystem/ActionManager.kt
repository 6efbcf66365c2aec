// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.actionSystem

/** An action the user can invoke. */
abstract class AnAction(val templateText: String? = null) {
  abstract fun actionPerformed(e: AnActionEvent)
  open fun update(e: AnActionEvent) {}
  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  /** The component whose key strokes run this action, once registered. */
  var shortcutComponent: javax.swing.JComponent? = null
    private set

  /** Runs this action on [component] when one of the key strokes of [shortcutSet] is typed there. */
  fun registerCustomShortcutSet(shortcutSet: ShortcutSet, component: javax.swing.JComponent?) {
    component ?: return
    shortcutComponent = component
    val key = "action-${System.identityHashCode(this)}"
    for (stroke in shortcutSet.keyStrokes) component.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(stroke, key)
    component.actionMap.put(key, object : javax.swing.AbstractAction() {
      override fun actionPerformed(e: java.awt.event.ActionEvent) {
        val event = AnActionEvent("Shortcut")
        update(event)
        if (event.presentation.isEnabled) actionPerformed(event)
      }
    })
  }
}

/** A line between groups of actions in a menu. */
class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) = Unit
}

enum class ActionUpdateThread { BGT, EDT }

enum class ActionUiKind { TOOLBAR, POPUP, NONE }

class AnActionEvent(private val place: String, val project: com.intellij.openapi.project.Project? = null,
                    val presentation: Presentation = Presentation(), val dataContext: DataContext = DataContext { null },
                    val inputEvent: java.awt.event.InputEvent? = null) {
  fun getPlace(): String = place
  val actionManager: ActionManager get() = ActionManager.getInstance()

  companion object {
    @JvmStatic fun createEvent(dataContext: DataContext, presentation: Presentation?, place: String, uiKind: ActionUiKind,
                               event: java.awt.event.InputEvent?): AnActionEvent =
      AnActionEvent(place, null, presentation ?: Presentation(), dataContext, event)
  }
}

/** Holds the actions registered in plugin.xml by id. */
open class ActionManager {
  private val actions = java.util.concurrent.ConcurrentHashMap<String, AnAction>()
  fun registerAction(id: String, action: AnAction) { actions[id] = action }
  fun getId(action: AnAction): String? = actions.entries.firstOrNull { it.value === action }?.key
  fun getAction(id: String): AnAction? =
    actions[id] ?: (com.intellij.idea.HostApplication.current?.createAction(id) as AnAction?)?.also { actions.putIfAbsent(id, it) }
  companion object {
    @JvmStatic fun getInstance(): ActionManager = com.intellij.openapi.application.ApplicationManager.getApplication().getService(ActionManager::class.java)
  }
}
