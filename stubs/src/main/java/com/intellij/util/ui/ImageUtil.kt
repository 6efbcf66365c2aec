// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util.ui

import java.awt.GraphicsConfiguration
import java.awt.image.BufferedImage

object ImageUtil {
  /** An image of [width] x [height] pixels; the configuration, when there is one, sets the colours. */
  @JvmStatic fun createImage(configuration: GraphicsConfiguration?, width: Int, height: Int, type: Int): BufferedImage =
    BufferedImage(width, height, type)
}
