// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.application

import java.nio.file.Path
import java.nio.file.Paths

/** Folders of the installation; each can be set with a system property, as the host allows. */
object PathManager {
  @JvmStatic fun getHomePath(): String = System.getProperty("idea.home.path") ?: Paths.get("").toAbsolutePath().toString()
  @JvmStatic fun getConfigDir(): Path = Paths.get(System.getProperty("idea.config.path") ?: "${getHomePath()}/config")
  /** The configuration folder of the installation, before any per-session one was chosen. */
  @JvmStatic fun getOriginalConfigDir(): Path = getConfigDir()
  @JvmStatic fun getLogDir(): Path = Paths.get(System.getProperty("idea.log.path") ?: "${getSystemDir()}/log")
  @JvmStatic fun getSystemDir(): Path = Paths.get(System.getProperty("idea.system.path") ?: "${getHomePath()}/system")
}
