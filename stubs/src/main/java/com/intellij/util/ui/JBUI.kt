// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util.ui

import java.awt.Color
import java.awt.Dimension
import java.awt.Font
import java.awt.GridBagConstraints
import java.awt.Insets
import java.util.function.Supplier
import javax.swing.BorderFactory
import javax.swing.UIManager
import javax.swing.border.Border
import javax.swing.border.CompoundBorder
import javax.swing.border.EmptyBorder
import javax.swing.border.MatteBorder

/** Sizes and borders at the screen's scale, from the sun.java2d.uiScale property (1 by default). */
object JBUI {
  private val scale: Float get() = System.getProperty("sun.java2d.uiScale")?.toFloatOrNull() ?: 1f

  @JvmStatic fun scale(value: Float): Float = value * scale
  @JvmStatic fun scale(value: Int): Int = Math.round(value * scale)
  @JvmStatic fun insets(top: Int, left: Int, bottom: Int, right: Int): JBInsets = JBInsets(scale(top), scale(left), scale(bottom), scale(right))
  /**
   * Unlike the four-sided form above, this value is not scaled, and neither are the one-sided
   * forms below; the IDE scales the insets of all of them.
   */
  @JvmStatic fun insets(all: Int): JBInsets = JBInsets(all, all, all, all)
  @JvmStatic fun insetsTop(top: Int): JBInsets = JBInsets(top, 0, 0, 0)
  @JvmStatic fun insetsBottom(bottom: Int): JBInsets = JBInsets(0, 0, bottom, 0)
  @JvmStatic fun insetsLeft(left: Int): JBInsets = JBInsets(0, left, 0, 0)
  @JvmStatic fun insetsRight(right: Int): JBInsets = JBInsets(0, 0, 0, right)
  @JvmStatic fun emptyInsets(): JBInsets = JBInsets(0, 0, 0, 0)
  /**
   * Width and height are kept unscaled, while the IDE's size returns a scaled dimension.
   */
  @JvmStatic fun size(width: Int, height: Int): JBDimension = JBDimension(width, height)

  /**
   * Every border width here is used as given; the IDE scales the borders from this object.
   */
  object Borders {
    @JvmStatic fun empty(): EmptyBorder = EmptyBorder(0, 0, 0, 0)
    @JvmStatic fun empty(all: Int): EmptyBorder = EmptyBorder(all, all, all, all)
    @JvmStatic fun empty(vertical: Int, horizontal: Int): EmptyBorder = EmptyBorder(vertical, horizontal, vertical, horizontal)
    @JvmStatic fun empty(top: Int, left: Int, bottom: Int, right: Int): EmptyBorder = EmptyBorder(top, left, bottom, right)
    @JvmStatic fun empty(insets: Insets): Border = if (insets is JBInsets) insets.border() else EmptyBorder(insets)
    @JvmStatic fun emptyTop(top: Int): EmptyBorder = EmptyBorder(top, 0, 0, 0)
    @JvmStatic fun emptyBottom(bottom: Int): EmptyBorder = EmptyBorder(0, 0, bottom, 0)
    @JvmStatic fun emptyLeft(left: Int): EmptyBorder = EmptyBorder(0, left, 0, 0)
    @JvmStatic fun emptyRight(right: Int): EmptyBorder = EmptyBorder(0, 0, 0, right)
    @JvmStatic fun customLine(color: Color): Border = BorderFactory.createLineBorder(color)
    @JvmStatic fun customLine(color: Color, thickness: Int): Border = MatteBorder(thickness, thickness, thickness, thickness, color)
    @JvmStatic fun customLine(color: Color, top: Int, left: Int, bottom: Int, right: Int): Border = MatteBorder(top, left, bottom, right, color)
    @JvmStatic fun compound(outside: Border?, inside: Border?): Border = CompoundBorder(outside, inside)
  }

  @JvmStatic fun insets(vertical: Int, horizontal: Int): JBInsets = insets(vertical, horizontal, vertical, horizontal)

  object CurrentTheme {
    object MainToolbar {
      object Dropdown {
        /**
         * Unscaled, because this stub's JBInsets constructor keeps its numbers as given; the IDE's
         * constructor scales them.
         */
        @JvmStatic fun borderInsets(): Insets = JBInsets(3, 6, 3, 6)
      }

      object Button {
        @JvmStatic fun hoverArc(): JBValue = JBValue(scale(6f))
      }
    }

    object Popup {
      object Selection {
        @JvmField val ARC = JBValue(scale(8f))
        @JvmField val LEFT_RIGHT_INSET = JBValue(scale(12f))
      }
    }

    object Validator {
      /**
       * This colour is fixed whatever the theme; the IDE takes it from the current theme.
       */
      @JvmStatic fun warningBackgroundColor(): java.awt.Color = java.awt.Color(0xFF, 0xF1, 0xC7)
    }

    object StatusBar {
      object Widget {
        @JvmStatic fun borderName() = "StatusBar.Widget.border"
        @JvmStatic fun iconBorderName() = "StatusBar.Widget.iconBorder"
      }
    }

    object LicenseDialog {
      @JvmStatic fun getSeparatorColor(): Color = UIManager.getColor("Separator.foreground") ?: Color.lightGray

      object LicenseServer {
        @JvmStatic fun getSeparatorColor(): Color = LicenseDialog.getSeparatorColor()
      }
    }
  }
}

/** Insets; created from a supplier they follow a size that changes, as the layout asks. */
open class JBInsets(top: Int, left: Int, bottom: Int, right: Int) : Insets(top, left, bottom, right) {
  private var supplier: Supplier<Insets>? = null

  /** A border whose insets are read from the supplier each time it is laid out. */
  fun border(): Border {
    val source = supplier ?: return EmptyBorder(this)
    return object : javax.swing.border.AbstractBorder() {
      override fun getBorderInsets(c: java.awt.Component?): Insets = source.get()
    }
  }

  companion object {
    @JvmStatic fun create(top: Int, left: Int) = JBInsets(JBUI.scale(top), JBUI.scale(left), JBUI.scale(top), JBUI.scale(left))
    @JvmStatic fun emptyInsets(): JBInsets = JBInsets(0, 0, 0, 0)
    @JvmStatic fun create(supplier: Supplier<Insets>, default: Insets): JBInsets =
      JBInsets(default.top, default.left, default.bottom, default.right).also { it.supplier = supplier }
  }
}

open class JBDimension(width: Int, height: Int) : Dimension(width, height)

/** A font with the steps the UI asks for. */
class JBFont private constructor(font: Font) : Font(font) {
  fun biggerOn(size: Float): JBFont = JBFont(deriveFont(size2D + size))
  fun lessOn(size: Float): JBFont = JBFont(deriveFont(size2D - size))
  fun asBold(): JBFont = JBFont(deriveFont(BOLD))
  fun asPlain(): JBFont = JBFont(deriveFont(PLAIN))

  companion object {
    private fun base(): Font = UIManager.getFont("Label.font") ?: Font(Font.DIALOG, Font.PLAIN, 13)
    @JvmStatic fun regular(): JBFont = JBFont(base())
    @JvmStatic fun medium(): JBFont = regular().lessOn(1f)
    @JvmStatic fun small(): JBFont = regular().lessOn(2f)
    @JvmStatic fun label(): JBFont = regular()
    @JvmStatic fun h1(): JBFont = regular().biggerOn(9f).asBold()
    @JvmStatic fun h2(): JBFont = regular().biggerOn(5f)
  }
}

/** Grid-bag constraints that move along cells and lines. */
class GridBag : GridBagConstraints() {
  private var defaultAnchor = CENTER
  private var defaultFill = NONE
  private var defaultWeightX = 0.0
  private val columnWeightX = HashMap<Int, Double>()
  private var defaultWeightY = 0.0
  private var defaultInsets: Insets = Insets(0, 0, 0, 0)
  private var defaultPaddingX = 0

  init { gridx = -1; gridy = -1 }

  fun setDefaultAnchor(anchor: Int): GridBag { defaultAnchor = anchor; return this }
  fun setDefaultFill(fill: Int): GridBag { defaultFill = fill; return this }
  fun setDefaultWeightX(weight: Double): GridBag { defaultWeightX = weight; return this }
  fun setDefaultWeightX(column: Int, weight: Double): GridBag { columnWeightX[column] = weight; return this }
  fun setDefaultWeightY(weight: Double): GridBag { defaultWeightY = weight; return this }
  fun setDefaultInsets(insets: Insets): GridBag { defaultInsets = insets; return this }
  fun setDefaultPaddingX(padding: Int): GridBag { defaultPaddingX = padding; return this }

  fun nextLine(): GridBag { gridy++; gridx = -1; return this }

  fun next(): GridBag {
    gridx += gridwidth.coerceAtLeast(1).takeIf { gridx >= 0 } ?: 1
    if (gridy < 0) gridy = 0
    gridwidth = 1
    gridheight = 1
    anchor = defaultAnchor
    fill = defaultFill
    weightx = columnWeightX[gridx] ?: defaultWeightX
    weighty = defaultWeightY
    insets = Insets(defaultInsets.top, defaultInsets.left, defaultInsets.bottom, defaultInsets.right)
    ipadx = defaultPaddingX
    return this
  }

  fun coverLine(): GridBag { gridwidth = REMAINDER; return this }
  fun coverLine(cells: Int): GridBag { gridwidth = cells; return this }
  fun insets(top: Int, left: Int, bottom: Int, right: Int): GridBag { insets = Insets(top, left, bottom, right); return this }
  fun insets(newInsets: Insets): GridBag { insets = newInsets; return this }
  fun insetTop(top: Int): GridBag { insets.top = top; return this }
  fun insetBottom(bottom: Int): GridBag { insets.bottom = bottom; return this }
  fun insetLeft(left: Int): GridBag { insets.left = left; return this }
  fun fillCellNone(): GridBag { fill = NONE; return this }
  fun fillCellHorizontally(): GridBag { fill = HORIZONTAL; return this }
  fun weightx(weight: Double): GridBag { weightx = weight; return this }
  fun weighty(weight: Double): GridBag { weighty = weight; return this }
  fun anchor(newAnchor: Int): GridBag { anchor = newAnchor; return this }
}

object UIUtil {
  /** Index of the mnemonic marked by an ampersand (or a mnemonic escape), or -1. */
  @JvmStatic fun getDisplayMnemonicIndex(text: String): Int {
    // Only the first ampersand is looked at, and the mnemonic escape character is not checked at
    // all; the IDE also accepts that escape.
    val index = text.indexOf('&')
    if (index < 0 || index == text.length - 1 || text[index + 1] == '&') return -1
    return index
  }

  /** The text without its mnemonic ampersand. */
  @JvmStatic fun removeMnemonic(text: String): String {
    val index = getDisplayMnemonicIndex(text)
    return if (index < 0) text else text.removeRange(index, index + 1)
  }

  @JvmStatic fun isUnderDarcula(): Boolean = UIManager.getLookAndFeel()?.name?.contains("Dark", ignoreCase = true) == true
  @JvmStatic fun getLabelForeground(): Color = UIManager.getColor("Label.foreground") ?: Color.black
  /**
   * This is a fixed gray; the IDE reads the colour from the theme.
   */
  @JvmStatic fun getContextHelpForeground(): Color = Color.gray
  @JvmStatic fun getListBackground(): Color = UIManager.getColor("List.background") ?: Color.white
  /**
   * The focused argument is ignored, so a selected row looks the same in an unfocused list; the
   * IDE gives it a different background there.
   */
  @JvmStatic fun getListBackground(selected: Boolean, focused: Boolean): Color =
    if (selected) UIManager.getColor("List.selectionBackground") ?: Color(0x2F, 0x65, 0xCA) else getListBackground()
  /**
   * Here too, focused has no effect, unlike in the IDE.
   */
  @JvmStatic fun getListForeground(selected: Boolean, focused: Boolean): Color =
    if (selected) UIManager.getColor("List.selectionForeground") ?: Color.white else UIManager.getColor("List.foreground") ?: Color.black
  @JvmStatic fun setCursor(component: java.awt.Component, cursor: java.awt.Cursor?) { component.cursor = cursor }
  @JvmStatic fun invokeLaterIfNeeded(runnable: () -> Unit) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable() else javax.swing.SwingUtilities.invokeLater(runnable)
  }
}

/** A length at the screen's scale. */
class JBValue(val float: Float) {
  fun get(): Int = Math.round(float)
}
