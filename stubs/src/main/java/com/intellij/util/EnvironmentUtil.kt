// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util

/** The environment the IDE was started in. */
object EnvironmentUtil {
  @JvmStatic fun getValue(name: String): String? = System.getenv(name)
}
