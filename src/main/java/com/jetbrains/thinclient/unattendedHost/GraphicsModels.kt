package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.rd.ide.model.LxGraphicsConfigurationModel
import java.awt.GraphicsConfiguration

/** The screen of this configuration as the backend sees it. */
fun GraphicsConfiguration.toModel(): LxGraphicsConfigurationModel =
  LxGraphicsConfigurationModel(device.iDstring, bounds.x, bounds.y, bounds.width, bounds.height, defaultTransform.scaleX)
