package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxGraphics
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import javax.swing.JComponent

/** Told when the renderer took a region of the window. */
interface LuxRendererListener {
  fun frameApplied(x: Int, y: Int, width: Int, height: Int)
}

/** Keeps the mirrored window's pixels in a bitmap of the panel's size, applying each region the backend sends. */
class LuxRenderer(lifetime: Lifetime, private val panel: JComponent, graphics: LxGraphics) {
  val listeners: MutableList<LuxRendererListener> = CopyOnWriteArrayList()
  @Volatile private var bitmap: BufferedImage? = null

  init {
    graphics.frames.advise(lifetime) { frame ->
      val image = ImageIO.read(frame.png.inputStream()) ?: return@advise
      val target = bitmap ?: return@advise
      target.createGraphics().apply { drawImage(image, frame.x, frame.y, null); dispose() }
      listeners.forEach { it.frameApplied(frame.x, frame.y, frame.width, frame.height) }
      panel.repaint(frame.x, frame.y, frame.width, frame.height)
    }
  }

  /** Makes the bitmap the panel's size again, keeping what it held. */
  fun updateRenderer() {
    val width = panel.width.coerceAtLeast(1)
    val height = panel.height.coerceAtLeast(1)
    val old = bitmap
    if (old != null && old.width == width && old.height == height) return
    bitmap = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB).also { fresh ->
      if (old != null) fresh.createGraphics().apply { drawImage(old, 0, 0, null); dispose() }
    }
  }

  fun draw(g: Graphics2D) {
    bitmap?.let { g.drawImage(it, 0, 0, null) }
  }

  fun getBitmapSizeInBytes(): Long = bitmap?.let { it.width.toLong() * it.height * 4 } ?: 0
}
