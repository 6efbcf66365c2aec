// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util.ui

import java.awt.Color
import java.awt.Graphics
import java.io.StringReader
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.UIManager
import javax.swing.text.html.HTMLEditorKit
import javax.swing.text.html.StyleSheet

/**
 * Builds HTML style sheets, editor kits and read-only panes, and runs code on the event thread,
 * waiting when called from elsewhere.
 */
object StyleSheetUtil {
  @JvmStatic fun getDefaultStyleSheet(): StyleSheet = StyleSheet().apply { addStyleSheet(HTMLEditorKit().styleSheet) }
  @JvmStatic fun loadStyleSheet(css: String): StyleSheet = StyleSheet().apply { loadRules(StringReader(css), null) }
}

class HTMLEditorKitBuilder {
  private var styleSheet: StyleSheet? = null
  fun withStyleSheet(sheet: StyleSheet): HTMLEditorKitBuilder { styleSheet = sheet; return this }
  fun build(): HTMLEditorKit {
    val sheet = styleSheet
    return object : HTMLEditorKit() {
      override fun getStyleSheet(): StyleSheet = sheet ?: super.getStyleSheet()
    }
  }
}

object SwingHelper {
  /** Builds a read-only, transparent HTML pane. */
  class HtmlViewerBuilder {
    fun create(): JEditorPane = JEditorPane("text/html", "").apply {
      isEditable = false
      isOpaque = false
      border = null
    }
  }
}

object EdtInvocationManager {
  @JvmStatic fun invokeAndWaitIfNeeded(runnable: Runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run() else javax.swing.SwingUtilities.invokeAndWait(runnable)
  }
}
