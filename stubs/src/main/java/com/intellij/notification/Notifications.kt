// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.notification

import com.intellij.openapi.diagnostic.Logger
import java.awt.event.ActionEvent
import java.util.concurrent.CopyOnWriteArrayList

enum class NotificationType { INFORMATION, WARNING, ERROR, IDE_UPDATE }

/** An action that a notification offers. */
abstract class NotificationAction(val text: String?) {
  abstract fun actionPerformed(event: ActionEvent?, notification: Notification)
}

/** A balloon notice: its group, title, text, type and actions; it stays until it expires. */
open class Notification(val groupId: String, private val title: String, private val content: String, private val type: NotificationType) {
  private val actions = CopyOnWriteArrayList<NotificationAction>()
  var isExpired: Boolean = false
    private set

  fun getTitle(): String = title
  fun getContent(): String = content
  fun getType(): NotificationType = type
  fun getActions(): List<NotificationAction> = actions
  fun addAction(action: NotificationAction): Notification { actions.add(action); return this }

  fun expire() {
    isExpired = true
    NotificationsManager.getNotificationsManager().remove(this)
  }
}

/** Shows notifications: here they are logged and kept until they expire. */
object Notifications {
  object Bus {
    private val LOG = Logger.getInstance(Notifications::class.java)
    @JvmStatic fun notify(notification: Notification) {
      LOG.info("[" + notification.getType() + "] " + notification.getTitle() + ": " + notification.getContent())
      NotificationsManager.getNotificationsManager().add(notification)
    }
  }
}

/** The notifications shown and not expired yet. */
class NotificationsManager private constructor() {
  private val shown = CopyOnWriteArrayList<Notification>()

  internal fun add(notification: Notification) = shown.add(notification)
  internal fun remove(notification: Notification) = shown.remove(notification)

  @Suppress("UNCHECKED_CAST")
  fun <T : Notification> getNotificationsOfType(type: Class<T>, project: com.intellij.openapi.project.Project?): Array<T> {
    val matching = shown.filter { type.isInstance(it) }
    val array = java.lang.reflect.Array.newInstance(type, matching.size) as Array<T>
    matching.forEachIndexed { i, n -> array[i] = n as T }
    return array
  }

  companion object {
    private val instance = NotificationsManager()
    @JvmStatic fun getNotificationsManager(): NotificationsManager = instance
  }
}
