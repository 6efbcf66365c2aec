// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ui

/**
 * What the IDE's licensing tells plugins: the confirmation stamp of a product's licence. No licensing runs in this
 * stand-in, so there is no facade and no stamp.
 */
abstract class LicensingFacade {
  abstract fun getConfirmationStamp(productCode: String): String?
  abstract fun toJson(): String

  companion object {
    @JvmStatic fun getInstance(): LicensingFacade? = null
  }
}
