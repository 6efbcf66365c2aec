// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ui.scale

/** The scale to paint at; this host paints at 1. */
class ScaleContext private constructor(val scale: Double) {
  companion object {
    @JvmStatic fun create(): ScaleContext = ScaleContext(1.0)
  }
}
