// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.platform.impl.toolkit

import java.awt.Component
import java.awt.GraphicsConfiguration
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.FocusEvent

/** The IDE's graphics environment: the configurations that windows may be shown on. */
class IdeGraphicsEnvironment private constructor() {
  private val configurations = java.util.concurrent.CopyOnWriteArrayList<GraphicsConfiguration>()

  fun addConfiguration(configuration: GraphicsConfiguration) { configurations.add(configuration) }
  fun removeConfiguration(configuration: GraphicsConfiguration) { configurations.remove(configuration) }

  /** The configuration whose bounds hold most of [bounds], or null when none meets them. */
  fun findGraphicsConfigurationFor(bounds: Rectangle): GraphicsConfiguration? = configurations
    .map { it to it.bounds.intersection(bounds) }
    .filter { !it.second.isEmpty }
    .maxByOrNull { it.second.width.toLong() * it.second.height }?.first

  companion object {
    private val instance = IdeGraphicsEnvironment()
    @JvmStatic fun getInstance(): IdeGraphicsEnvironment = instance
  }
}

object IdeKeyboardFocusManagerPeer {
  /** Moves the focus from [current] to [lightweightChild] of [window]; true when it moved. */
  @JvmStatic fun deliverFocus(current: Component?, lightweightChild: Component, window: Window, temporary: Boolean,
                              focusedWindowChangeAllowed: Boolean, time: Long, cause: FocusEvent.Cause): Boolean =
    lightweightChild.requestFocusInWindow(cause)
}

object IdeMouseInfoPeer {
  /** The component the remote mouse is over, as the last mouse event told. */
  @JvmStatic var componentUnderCursor: Component? = null
}
