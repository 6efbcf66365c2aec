package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import javax.swing.Timer

/** Calls [listener] when the screens change (added, removed or moved), while the lifetime lasts. */
fun Lifetime.addDisplayChangeListener(listener: () -> Unit) {
  if (GraphicsEnvironment.isHeadless()) return
  var screens = currentScreens()
  val timer = Timer(DISPLAY_POLL_MS) {
    val now = currentScreens()
    if (now != screens) {
      screens = now
      listener()
    }
  }
  timer.start()
  onTermination { timer.stop() }
}

private const val DISPLAY_POLL_MS = 2000

private fun currentScreens() = GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { it.iDstring to it.defaultConfiguration.bounds }
