// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide

import com.intellij.openapi.diagnostic.Logger
import java.awt.Desktop
import java.net.URI

object BrowserUtil {
  private val LOG = Logger.getInstance(BrowserUtil::class.java)

  /** Opens the address in the desktop's browser, or logs it where there is none. */
  @JvmStatic fun browse(url: String) {
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
      Desktop.getDesktop().browse(URI(url))
    } else {
      LOG.info("Open in a browser: $url")
    }
  }
}
