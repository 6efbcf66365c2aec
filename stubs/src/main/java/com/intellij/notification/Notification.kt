// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.notification

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

enum class NotificationType { INFORMATION, WARNING, ERROR }

/** A balloon notice of the IDE; here it goes to the log, in the notification's group. */
open class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  private val actions = java.util.concurrent.CopyOnWriteArrayList<NotificationAction>()
  var isExpired: Boolean = false
    private set

  fun getActions(): List<NotificationAction> = actions
  fun addAction(action: NotificationAction): Notification { actions.add(action); return this }

  fun expire() {
    isExpired = true
    NotificationsManager.getNotificationsManager().remove(this)
  }

  fun notify(project: Project?) {
    val log = Logger.getInstance("#notification.$groupId")
    if (type == NotificationType.INFORMATION) log.info("$title: $content") else log.warn("$title: $content")
  }
}
