// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide.gdpr

/** The version of an agreement document, major.minor. */
data class Version(val major: Int, val minor: Int) {
  override fun toString(): String = "$major.$minor"
  /** True for the version of an agreement that was never accepted. */
  fun isUnknown(): Boolean = major < 0

  companion object {
    @JvmField val UNKNOWN = Version(-1, -1)
    /** Reads "major.minor"; anything else is UNKNOWN. */
    @JvmStatic fun fromString(text: String?): Version =
      text?.split('.')?.takeIf { it.size == 2 }?.let { (a, b) -> a.toIntOrNull()?.let { m -> b.toIntOrNull()?.let { Version(m, it) } } } ?: UNKNOWN
  }
}
