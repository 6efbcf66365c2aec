// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ui

import com.intellij.icons.NamedIcon
import com.intellij.ide.BrowserUtil
import com.intellij.ui.scale.ScaleContext
import java.awt.BorderLayout
import java.awt.Color
import java.awt.Graphics
import javax.swing.Icon
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.UIManager
import javax.swing.event.HyperlinkEvent
import javax.swing.event.HyperlinkListener

/** A colour with a light and a dark variant; this host always paints the light one. */
open class JBColor(regular: Int, @Suppress("UNUSED_PARAMETER") dark: Int) : Color(regular, true) {
  constructor(regular: Color, dark: Color) : this(regular.rgb, dark.rgb)

  companion object {
    @JvmField val gray: Color = Color.gray
    @JvmField val GRAY: Color = Color.gray
    @JvmField val RED: Color = Color.red
    @JvmField val PINK: JBColor = JBColor(Color.pink.rgb, Color.pink.rgb)
    @JvmField val WHITE: Color = Color.white
    // Read from UIManager once, at class load, so it stays put when the theme changes, unlike the
    // platform's, which follows the theme.
    @JvmField val PanelBackground: Color = UIManager.getColor("Panel.background") ?: Color.white
    @JvmStatic fun background(): Color = UIManager.getColor("Panel.background") ?: Color.white
    @JvmStatic fun foreground(): Color = UIManager.getColor("Label.foreground") ?: Color.black
    // Fixed here; the platform takes it from the theme.
    @JvmStatic fun border(): Color = Color.lightGray
    // Looked up once, on this call, for both variants; the platform looks a named colour up again
    // on each use.
    @JvmStatic fun namedColor(name: String, default: Color): JBColor = (UIManager.getColor(name) ?: default).let { JBColor(it.rgb, it.rgb) }
  }
}

/** The spinning progress icon. */
object AnimatedIcon {
  class Default private constructor() : Icon by NamedIcon("AnimatedIcon.Default") {
    companion object { @JvmField val INSTANCE = Default() }
  }
}

object AppUIUtil {
  /** The product's icon at the given size. */
  @JvmStatic fun loadApplicationIcon(context: ScaleContext, size: Int): Icon = NamedIcon("application", size)
}

/** Opens the activated link in the browser. */
open class BrowserHyperlinkListener : HyperlinkListener {
  override fun hyperlinkUpdate(e: HyperlinkEvent) {
    if (e.eventType == HyperlinkEvent.EventType.ACTIVATED) e.url?.let { BrowserUtil.browse(it.toExternalForm()) } ?: e.description?.let { BrowserUtil.browse(it) }
  }
}

/** A banner with a message, its actions and a close button. */
open class InlineBanner(message: String, val status: EditorNotificationPanel.Status) : JPanel(BorderLayout()) {
  private val actions = JPanel()
  private var closeAction: Runnable? = null
  private val closeButton = JButton("x").apply { addActionListener { close() } }

  init {
    add(JLabel(message), BorderLayout.CENTER)
    add(actions, BorderLayout.SOUTH)
    add(closeButton, BorderLayout.EAST)
  }

  fun addAction(name: String, action: Runnable): InlineBanner {
    actions.add(JButton(name).apply { addActionListener { action.run() } })
    return this
  }

  fun setCloseAction(action: Runnable): InlineBanner {
    closeAction = action
    return this
  }

  fun showCloseButton(show: Boolean): InlineBanner {
    closeButton.isVisible = show
    return this
  }

  fun close() {
    isVisible = false
    closeAction?.run()
  }
}

object DarculaColors {
  @JvmField val RED: Color = Color(0xBC, 0x3F, 0x3C)
  @JvmField val BLUE: Color = Color(0x58, 0x9D, 0xF6)
}

/** Icons painted one over the other, each at its offset. */
class LayeredIcon(layerCount: Int) : Icon {
  private val layers = arrayOfNulls<Icon>(layerCount)
  private val offsets = Array(layerCount) { intArrayOf(0, 0) }

  fun setIcon(icon: Icon?, layer: Int, x: Int, y: Int) { layers[layer] = icon; offsets[layer] = intArrayOf(x, y) }
  /**
   * The constraint is used as both offsets here, while the platform reads it as a SwingConstants
   * position, such as a corner.
   */
  fun setIcon(icon: Icon?, layer: Int, constraint: Int) = setIcon(icon, layer, constraint, constraint)
  override fun paintIcon(c: java.awt.Component?, g: Graphics, x: Int, y: Int) =
    layers.forEachIndexed { i, icon -> icon?.paintIcon(c, g, x + offsets[i][0], y + offsets[i][1]) }
  override fun getIconWidth(): Int = layers.indices.maxOfOrNull { (layers[it]?.iconWidth ?: 0) + offsets[it][0] } ?: 0
  override fun getIconHeight(): Int = layers.indices.maxOfOrNull { (layers[it]?.iconHeight ?: 0) + offsets[it][1] } ?: 0
}

/** The caption of a group in a list, with a line above it unless hidden. */
class GroupHeaderSeparator(private val labelInsets: java.awt.Insets) : JPanel() {
  var caption: String? = null
  var isHideLine: Boolean = false
  var isCaptionCentered: Boolean = false
  override fun getPreferredSize(): java.awt.Dimension =
    java.awt.Dimension(0, labelInsets.top + labelInsets.bottom + (if (caption != null) getFontMetrics(font).height else 1))
  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    if (!isHideLine) { g.color = JBColor.gray; g.drawLine(0, 0, width, 0) }
    caption?.let { g.drawString(it, labelInsets.left, labelInsets.top + g.fontMetrics.ascent) }
  }
}

/** A horizontal line with an optional caption. */
open class SeparatorWithText : JPanel() {
  var caption: String? = null
    set(value) { field = value; repaint() }
  var isCaptionCentered: Boolean = false
    set(value) { field = value; repaint() }
  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    g.color = JBColor.gray
    g.drawLine(0, height / 2, width, height / 2)
    caption?.let {
      val x = if (isCaptionCentered) (width - g.fontMetrics.stringWidth(it)) / 2 else 4
      g.drawString(it, x, height / 2 - 2)
    }
  }
}
