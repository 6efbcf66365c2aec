// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.util

private val osName = System.getProperty("os.name").lowercase()

object SystemInfoRt {
  @JvmField val isWindows: Boolean = osName.startsWith("windows")
  @JvmField val isUnix: Boolean = !isWindows
  @JvmField val isMac: Boolean = osName.startsWith("mac")
}

object SystemInfo {
  @JvmField val isLinux: Boolean = osName.startsWith("linux")
  @JvmField val isWindows: Boolean = osName.startsWith("windows")
}
