// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util.ui

import java.awt.Insets

/** Insets scaled for the screen. */
class JBInsets(top: Int, left: Int, bottom: Int, right: Int) : Insets(top, left, bottom, right) {
  companion object {
    @JvmStatic fun create(top: Int, left: Int) = JBInsets(JBUI.scale(top), JBUI.scale(left), JBUI.scale(top), JBUI.scale(left))
  }
}

object JBUI {
  /** The screen's scale, from the sun.java2d.uiScale property (1 by default). */
  private val scale: Float get() = System.getProperty("sun.java2d.uiScale")?.toFloatOrNull() ?: 1f

  @JvmStatic fun scale(value: Float): Float = value * scale
  @JvmStatic fun scale(value: Int): Int = Math.round(value * scale)
  @JvmStatic fun insets(top: Int, left: Int, bottom: Int, right: Int) = JBInsets(scale(top), scale(left), scale(bottom), scale(right))

  object CurrentTheme {
    object Validator {
      @JvmStatic fun warningBackgroundColor(): java.awt.Color = java.awt.Color(0xFF, 0xF1, 0xC7)
    }

    object StatusBar {
      object Widget {
        @JvmStatic fun borderName() = "StatusBar.Widget.border"
        @JvmStatic fun iconBorderName() = "StatusBar.Widget.iconBorder"
      }
    }
  }
}

object UIUtil {
  /** Index of the mnemonic marked by an ampersand (or a mnemonic escape), or -1. */
  @JvmStatic fun getDisplayMnemonicIndex(text: String): Int {
    val index = text.indexOf('&')
    if (index < 0 || index == text.length - 1 || text[index + 1] == '&') return -1
    return index
  }

  /** The text without its mnemonic ampersand. */
  @JvmStatic fun removeMnemonic(text: String): String {
    val index = getDisplayMnemonicIndex(text)
    return if (index < 0) text else text.removeRange(index, index + 1)
  }
}
