// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.application.impl

/** The IDE's build information: here a release build unless the `idea.is.eap` property says otherwise. */
class ApplicationInfoImpl private constructor() {
  val isEAP: Boolean get() = System.getProperty("idea.is.eap").toBoolean()

  companion object {
    private val instance = ApplicationInfoImpl()
    @JvmStatic fun getShadowInstance(): ApplicationInfoImpl = instance
  }
}
