// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.application.impl

import com.intellij.openapi.application.ex.ApplicationInfoEx

/** The IDE's build information, from the idea.product.* properties; a release build unless `idea.is.eap` says otherwise. */
class ApplicationInfoImpl private constructor() : ApplicationInfoEx() {
  override val isEAP: Boolean get() = System.getProperty("idea.is.eap").toBoolean()
  override fun getBuildTime(): java.time.ZonedDateTime = getMajorReleaseBuildDate().toInstant().atZone(java.time.ZoneOffset.UTC)
  override fun getMajorReleaseBuildDate(): java.util.Calendar = java.util.Calendar.getInstance().apply {
    System.getProperty("idea.product.build.date")?.let { time = java.text.SimpleDateFormat("yyyyMMdd").parse(it) }
  }
  override fun getVersionName(): String = System.getProperty("idea.product.name", "IDE")
  override fun getFullVersion(): String = System.getProperty("idea.product.version", "")
  override fun getBuild(): com.intellij.openapi.util.BuildNumber =
    com.intellij.openapi.util.BuildNumber.fromString(System.getProperty("idea.product.build", ""))
  override fun getFullApplicationName(): String = (getVersionName() + " " + getFullVersion()).trim()
  override fun getSubscriptionFormId(): String? = System.getProperty("idea.product.subscription.form")
  override fun areSubscriptionTipsAvailable(): Boolean = getSubscriptionFormId() != null

  companion object {
    private val instance = ApplicationInfoImpl()
    @JvmStatic fun getShadowInstance(): ApplicationInfoImpl = instance
  }
}
