// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.frontend

import com.intellij.openapi.util.Key

/** What kind of frontend this process is. */
sealed class FrontendType {
  object Monolith : FrontendType()
  data class RemoteDev(val isLuxSupported: Boolean) : FrontendType()
}

object FrontendApplicationInfo {
  private val FRONTEND_TYPE = Key.create<FrontendType>("frontend.type")
  @JvmStatic fun getFrontendTypeDataKey(): Key<FrontendType> = FRONTEND_TYPE
}
