// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util

import java.awt.Image
import java.io.InputStream
import java.net.URL
import javax.imageio.ImageIO

/** Loads an image; this host reads what javax.imageio reads and has no SVG renderer. */
object SVGLoader {
  @JvmStatic fun load(url: URL, scale: Float): Image? = url.openStream().use { load(it, scale) }
  @JvmStatic fun load(stream: InputStream, scale: Float): Image? = ImageIO.read(stream)
}
