// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.application

import com.intellij.openapi.application.impl.ApplicationInfoImpl

/** The product's name and version, read from the idea.product.* properties. */
abstract class ApplicationInfo {
  abstract fun getVersionName(): String
  abstract fun getFullApplicationName(): String
  abstract fun getFullVersion(): String
  abstract fun getBuild(): com.intellij.openapi.util.BuildNumber

  companion object {
    @JvmStatic fun getInstance(): ApplicationInfo = ApplicationInfoImpl.getShadowInstance()
  }
}
