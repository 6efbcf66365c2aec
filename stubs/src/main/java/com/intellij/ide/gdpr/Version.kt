// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide.gdpr

/** The version of an agreement document, major.minor. */
data class Version(val major: Int, val minor: Int) {
  override fun toString(): String = "$major.$minor"
}
