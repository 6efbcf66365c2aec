// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.core.settings

/** The user's choice which notices the IDE shows. */
open class NotificationPreferences {
  var isInProductNotificationsEnabled: Boolean = true
}
