// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util

/** Which IDE this is, from the idea.platform.prefix property. */
object PlatformUtils {
  private val prefix: String get() = System.getProperty("idea.platform.prefix", "idea")
  @JvmStatic fun isCLion(): Boolean = prefix == "CLion"
  @JvmStatic fun isAppCode(): Boolean = prefix == "AppCode"
}
