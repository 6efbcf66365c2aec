/*
 * Each configuration carries its own device, whose only configuration and default configuration is
 * the configuration itself. Every transparency gets the RGB default color model.
 */
package com.jetbrains.rdserver.lux.awt.graphics

import java.awt.GraphicsConfiguration
import java.awt.GraphicsDevice
import java.awt.Rectangle
import java.awt.geom.AffineTransform
import java.awt.image.ColorModel

/** A screen of the client, as a graphics configuration that backend windows are painted for. */
class LuxGraphicsConfiguration(val id: String, private val bounds: Rectangle, val scale: Double) : GraphicsConfiguration() {
  private val device = object : GraphicsDevice() {
    override fun getType(): Int = TYPE_RASTER_SCREEN
    override fun getIDstring(): String = id
    override fun getConfigurations(): Array<GraphicsConfiguration> = arrayOf(this@LuxGraphicsConfiguration)
    override fun getDefaultConfiguration(): GraphicsConfiguration = this@LuxGraphicsConfiguration
  }

  override fun getDevice(): GraphicsDevice = device
  override fun getColorModel(): ColorModel = ColorModel.getRGBdefault()
  override fun getColorModel(transparency: Int): ColorModel = ColorModel.getRGBdefault()
  /**
   * With scale 2.0, a 100x50 rectangle in user space covers 200x100 device pixels.
   */
  override fun getDefaultTransform(): AffineTransform = AffineTransform.getScaleInstance(scale, scale)
  override fun getNormalizingTransform(): AffineTransform = AffineTransform()
  /**
   * Returns a copy, so a caller that changes the rectangle does not move the screen.
   */
  override fun getBounds(): Rectangle = Rectangle(bounds)

  override fun equals(other: Any?): Boolean = other is LuxGraphicsConfiguration && other.id == id && other.bounds == bounds && other.scale == scale
  /**
   * Hashes the id only, which equal configurations always share; configurations that differ only
   * in bounds or scale share a hash but are unequal.
   */
  override fun hashCode(): Int = id.hashCode()
  override fun toString(): String = "LuxGraphicsConfiguration($id, $bounds, x$scale)"
}
