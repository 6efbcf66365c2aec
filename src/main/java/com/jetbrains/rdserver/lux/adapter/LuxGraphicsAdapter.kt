/*
 * Graphics come from createGraphics, which reuses the back buffer until the window's size changes.
 * flush fires the buffer on the connection's frames signal keyed by the adapter's luxId, resets
 * the count and notifies the flush alarm. dispose releases the alarm and drops the buffer.
 */
package com.jetbrains.rdserver.lux.adapter

import com.intellij.openapi.util.Disposer
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.util.LuxFlushAwareAlarm
import java.awt.Color
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.image.BufferedImage

/**
 * Paints a bound window into a back buffer of the window's size and sends the buffer to the client on flush;
 * counts the graphics handed out since the last flush, which the flush watchdog reads.
 */
class LuxGraphicsAdapter(val connection: LuxHostConnection, private val adapter: LuxComponentAdapter) {
  var backBuffer: BufferedImage? = null
    private set
  var color: Color? = null
  var background: Color? = null
  var font: Font? = null
  var graphicsConfiguration: GraphicsConfiguration? = null
    private set
  private var drawOperations = 0
  private val flushAlarm = LuxFlushAwareAlarm(adapter)

  fun createGraphics(): Graphics2D? {
    val size = adapter.window.size
    // A zero or negative width or height gives no graphics, makes no buffer and counts nothing.
    if (size.width <= 0 || size.height <= 0) return null
    // A size change, such as 800x600 to 800x601, replaces the buffer with a fresh transparent one,
    // so earlier painting is not carried over.
    val buffer = backBuffer?.takeIf { it.width == size.width && it.height == size.height }
                 ?: BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB).also { backBuffer = it }
    // Every graphics handed out counts, whether or not the caller paints with it; only flush and
    // clear reset the count.
    drawOperations++
    return buffer.createGraphics().also { g ->
      color?.let { g.color = it }
      background?.let { g.background = it }
      font?.let { g.font = it }
    }
  }

  fun getFontMetrics(font: Font): FontMetrics {
    // Before the first createGraphics, a 1x1 scratch image does the measuring.
    val g = (backBuffer ?: BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)).createGraphics()
    try {
      return g.getFontMetrics(font)
    }
    finally {
      g.dispose()
    }
  }

  fun setGraphicsConfiguration(configuration: GraphicsConfiguration) {
    graphicsConfiguration = configuration
  }

  fun flush() {
    // Nothing is sent until createGraphics has made a buffer.
    val buffer = backBuffer ?: return
    connection.frames.fire(adapter.luxId to buffer)
    drawOperations = 0
    flushAlarm.notifyFlush()
  }

  fun drawOperationsCollected(): Int = drawOperations

  /**
   * Drops the count without sending a frame.
   */
  fun clear() {
    drawOperations = 0
  }

  fun dispose() {
    Disposer.dispose(flushAlarm)
    backBuffer = null
  }
}
