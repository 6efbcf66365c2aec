// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.application

import com.intellij.openapi.application.impl.ApplicationInfoImpl

/** The product's names, as the build information gives them. */
class ApplicationNamesInfo private constructor() {
  fun getFullProductName(): String = ApplicationInfoImpl.getShadowInstance().getVersionName()
  fun getProductName(): String = getFullProductName()

  companion object {
    private val instance = ApplicationNamesInfo()
    @JvmStatic fun getInstance(): ApplicationNamesInfo = instance
  }
}
