// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.ui

import java.awt.BorderLayout
import java.awt.GraphicsEnvironment
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.JTextField

/** Why an input is not accepted. */
class ValidationInfo(val message: String, val component: JComponent? = null)

/** A panel whose fields are bound to values: [reset] reads them, [apply] writes them after the validations pass. */
open class DialogPanel : JPanel() {
  internal val resets = ArrayList<() -> Unit>()
  internal val applies = ArrayList<() -> Unit>()
  internal val validators = ArrayList<() -> ValidationInfo?>()

  fun validateAll(): List<ValidationInfo> = validators.mapNotNull { it() }

  fun reset() = resets.forEach { it() }

  fun apply() = applies.forEach { it() }
}

/** A text field with a button that picks a file. */
class TextFieldWithBrowseButton : JPanel(BorderLayout()) {
  val textField: JTextField = JTextField()

  var text: String
    get() = textField.text
    set(value) { textField.text = value }

  init {
    add(textField, BorderLayout.CENTER)
    add(JButton("…").apply {
      addActionListener {
        val chooser = javax.swing.JFileChooser()
        if (chooser.showOpenDialog(this@TextFieldWithBrowseButton) == javax.swing.JFileChooser.APPROVE_OPTION) text = chooser.selectedFile.path
      }
    }, BorderLayout.EAST)
  }
}

/** A dialog made of a centre panel and OK and Cancel buttons, as a modal JDialog; without a display it is cancelled. */
open class DialogBuilder {
  class CustomizableAction(private var label: String) {
    val text: String get() = label
    fun setText(value: String) { label = value }
  }

  private var center: JComponent? = null
  private var title: String = ""
  private val okAction = CustomizableAction("OK")
  private val cancelAction = CustomizableAction("Cancel")

  fun setCenterPanel(panel: JComponent) { center = panel }
  fun setTitle(value: String) { title = value }
  fun addOkAction(): CustomizableAction = okAction
  fun addCancelAction(): CustomizableAction = cancelAction

  fun show(): Int {
    if (GraphicsEnvironment.isHeadless()) return DialogWrapper.CANCEL_EXIT_CODE
    var exitCode = DialogWrapper.CANCEL_EXIT_CODE
    val dialog = JDialog(null as java.awt.Frame?, title, true)
    val buttons = JPanel()
    buttons.add(JButton(okAction.text).apply {
      addActionListener {
        val panel = center?.let { findDialogPanel(it) }
        val problems = panel?.validateAll().orEmpty()
        if (problems.isEmpty()) { exitCode = DialogWrapper.OK_EXIT_CODE; dialog.dispose() }
        else Messages.showErrorDialog(problems.joinToString("\n") { it.message }, title)
      }
    })
    buttons.add(JButton(cancelAction.text).apply { addActionListener { dialog.dispose() } })
    dialog.contentPane.add(center ?: JPanel(), BorderLayout.CENTER)
    dialog.contentPane.add(buttons, BorderLayout.SOUTH)
    dialog.pack()
    dialog.setLocationRelativeTo(null)
    dialog.isVisible = true
    return exitCode
  }

  private fun findDialogPanel(component: java.awt.Component): DialogPanel? = when (component) {
    is DialogPanel -> component
    is java.awt.Container -> component.components.firstNotNullOfOrNull { findDialogPanel(it) }
    else -> null
  }
}
