// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.application.ex

import com.intellij.openapi.application.ApplicationInfo

abstract class ApplicationInfoEx : ApplicationInfo() {
  abstract fun getSubscriptionFormId(): String?
  abstract fun areSubscriptionTipsAvailable(): Boolean
  abstract val isEAP: Boolean
  abstract fun getMajorReleaseBuildDate(): java.util.Calendar
  abstract fun getBuildTime(): java.time.ZonedDateTime
}
