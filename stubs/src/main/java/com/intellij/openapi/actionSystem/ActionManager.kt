// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.actionSystem

/** An action the user can invoke. */
abstract class AnAction(val templateText: String? = null) {
  abstract fun actionPerformed(e: AnActionEvent)
  open fun update(e: AnActionEvent) {}
  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
}

/** A line between groups of actions in a menu. */
class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) = Unit
}

enum class ActionUpdateThread { BGT, EDT }

/** How an action looks where it is shown. */
class Presentation : Cloneable {
  var text: String? = null
  var icon: javax.swing.Icon? = null
  var isEnabled: Boolean = true
  var isVisible: Boolean = true
  var description: String? = null
  private val clientProperties = java.util.concurrent.ConcurrentHashMap<com.intellij.openapi.util.Key<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  fun <T> getClientProperty(key: com.intellij.openapi.util.Key<T>): T? = clientProperties[key] as T?
  fun <T> putClientProperty(key: com.intellij.openapi.util.Key<T>, value: T?) {
    if (value == null) clientProperties.remove(key) else clientProperties[key] = value
  }

  public override fun clone(): Presentation = super.clone() as Presentation

  fun copyFrom(other: Presentation) {
    text = other.text
    icon = other.icon
    isEnabled = other.isEnabled
  }
}

class AnActionEvent(private val place: String, val project: com.intellij.openapi.project.Project? = null) {
  val presentation: Presentation = Presentation()
  fun getPlace(): String = place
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
