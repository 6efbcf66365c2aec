// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.featureStatistics.fusCollectors

import com.intellij.openapi.diagnostic.Logger

object LifecycleUsageTriggerCollector {
  @JvmStatic fun onIdeStart() = Logger.getInstance(LifecycleUsageTriggerCollector::class.java).info("ide.start")
}
