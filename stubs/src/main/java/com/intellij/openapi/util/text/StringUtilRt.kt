// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.util.text

/** String helpers that need no platform. */
object StringUtilRt {
  @JvmStatic fun startsWithIgnoreCase(text: String, prefix: String): Boolean = text.regionMatches(0, prefix, 0, prefix.length, ignoreCase = true)
}
