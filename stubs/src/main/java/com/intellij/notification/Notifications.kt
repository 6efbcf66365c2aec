// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.notification

import com.intellij.openapi.diagnostic.Logger
import java.awt.event.ActionEvent
import java.util.concurrent.CopyOnWriteArrayList

/** An action that a notification offers. */
abstract class NotificationAction(val text: String?) {
  abstract fun actionPerformed(event: ActionEvent?, notification: Notification)
}

/** Shows notifications: here they are logged and kept until they expire. */
object Notifications {
  object Bus {
    private val LOG = Logger.getInstance(Notifications::class.java)
    @JvmStatic fun notify(notification: Notification) {
      LOG.info("[" + notification.type + "] " + notification.title + ": " + notification.content)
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
