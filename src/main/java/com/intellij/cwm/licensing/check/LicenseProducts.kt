package com.intellij.cwm.licensing.check

/** The products whose licence lets the shared-session plugin run, and the switch that turns the check off. */
internal object LicenseProducts {
  /** The product codes to ask the licensing for: none are named in this copy, so no licence is found. */
  fun productCodes(): List<String> = emptyList()

  /** Read by the check only to branch around itself: null takes the plain path. */
  fun controlMarker(): String? = null
}
