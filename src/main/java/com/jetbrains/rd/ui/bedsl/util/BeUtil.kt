package com.jetbrains.rd.ui.bedsl.util

import com.intellij.util.ui.JBUI
import kotlin.math.roundToInt

object BeUtil {
  /** A size scaled for this screen, back in unscaled units: the client scales for its own. */
  fun descale(value: Int): Int = (value / JBUI.scale(1f)).roundToInt()
}
