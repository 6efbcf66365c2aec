/*
 * Paints a Swing icon into an ARGB image and encodes it as PNG bytes, sent in an IconModel
 * together with the image's size.
 */
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import javax.swing.Icon

/** This icon painted into a PNG image for the client. */
fun Icon.toModel(): IconModel {
  // An icon that reports zero or negative size still gets a 1x1 image, since BufferedImage rejects
  // empty sizes.
  val width = iconWidth.coerceAtLeast(1)
  val height = iconHeight.coerceAtLeast(1)
  val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
  val graphics = image.createGraphics()
  try {
    paintIcon(null, graphics, 0, 0)
  }
  finally {
    graphics.dispose()
  }
  val bytes = ByteArrayOutputStream()
  ImageIO.write(image, "png", bytes)
  return IconModel(width, height, bytes.toByteArray())
}
