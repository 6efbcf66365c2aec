// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.ui

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JLayeredPane
import javax.swing.JOptionPane
import javax.swing.JPanel
import javax.swing.SwingConstants
import javax.swing.Timer

/** Covers a component with a loading text while work runs; the text shows after the delay. */
class LoadingDecorator(private val content: JComponent, parent: Disposable, private val delayMillis: Int) : Disposable {
  private val panel = JPanel(BorderLayout())
  private val loadingLabel = JLabel("Loading...", SwingConstants.CENTER)
  private var timer: Timer? = null
  var isLoading: Boolean = false
    private set

  init {
    panel.add(content, BorderLayout.CENTER)
    Disposer.register(parent, this)
  }

  fun getComponent(): JComponent = panel
  fun setLoadingText(text: String?) { loadingLabel.text = text }

  fun startLoading(takeSnapshot: Boolean) {
    isLoading = true
    timer?.stop()
    timer = Timer(delayMillis) { if (isLoading) show(loadingLabel) }.apply { isRepeats = false; start() }
  }

  fun stopLoading() {
    isLoading = false
    timer?.stop()
    show(content)
  }

  private fun show(component: Component) {
    panel.removeAll()
    panel.add(component, BorderLayout.CENTER)
    panel.revalidate()
    panel.repaint()
  }

  override fun dispose() { timer?.stop() }
}

/** A yes/no question. */
object MessageDialogBuilder {
  @JvmStatic fun yesNo(title: String, message: String): YesNo = YesNo(title, message)

  /** A question with the buttons given; [show] answers the text of the button pressed. */
  class Message(private val title: String, private val message: String) {
    private var buttons = arrayOf("OK")
    private var defaultButton: String? = null
    fun buttons(texts: Array<String>): Message { buttons = texts; return this }
    fun defaultButton(text: String): Message { defaultButton = text; return this }
    fun show(project: com.intellij.openapi.project.Project?, parent: Component?): String? {
      val choice = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                                                null, buttons, defaultButton ?: buttons.first())
      return buttons.getOrNull(choice)
    }
  }

  class YesNo(private val title: String, private val message: String) {
    private var yes = "Yes"
    private var no = "No"
    fun yesText(text: String): YesNo { yes = text; return this }
    fun noText(text: String): YesNo { no = text; return this }
    /** Asks over the window that has the focus. */
    fun guessWindowAndAsk(): Boolean = ask(java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().activeWindow)
    fun ask(parent: Component?): Boolean =
      JOptionPane.showOptionDialog(parent, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, arrayOf(yes, no), yes) == 0
  }
}
