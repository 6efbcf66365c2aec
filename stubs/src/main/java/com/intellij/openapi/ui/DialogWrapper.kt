// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.ui

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import java.awt.AWTEvent
import java.awt.BorderLayout
import java.awt.Dialog
import java.awt.Dimension
import java.awt.FlowLayout
import java.awt.Window
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import javax.swing.AbstractAction
import javax.swing.Action
import javax.swing.BorderFactory
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.JRootPane
import javax.swing.WindowConstants
import javax.swing.border.Border

/** A dialog of the host: a JDialog with a centre panel and OK/Cancel buttons. */
abstract class DialogWrapper @JvmOverloads constructor(
  project: Project?,
  canBeParent: Boolean = true,
  ideModalityType: IdeModalityType = IdeModalityType.IDE,
) {
  enum class IdeModalityType { IDE, PROJECT, MODELESS }

  constructor(canBeParent: Boolean) : this(null, canBeParent)

  /**
   * The project and canBeParent arguments are ignored here, so the dialog never has an owner
   * window, whereas the platform's dialog is parented to a window of the project.
   */
  private val dialog = JDialog(null as Window?, if (ideModalityType == IdeModalityType.MODELESS) Dialog.ModalityType.MODELESS else Dialog.ModalityType.APPLICATION_MODAL)
  private val contentPanel = JPanel(BorderLayout())
  private val buttons = HashMap<Action, JButton>()
  private val disposable: Disposable = Disposer.newDisposable()
  private var exitCode = CANCEL_EXIT_CODE
  private var initialized = false
  private var okText = "OK"
  private var cancelText = "Cancel"
  protected var myOKAction: Action = OkAction()
  protected var myCancelAction: Action = CancelAction()

  init {
    dialog.defaultCloseOperation = WindowConstants.DO_NOTHING_ON_CLOSE
    dialog.contentPane = contentPanel
    dialog.addWindowListener(object : WindowAdapter() {
      override fun windowClosing(e: WindowEvent) = doCancelAction(e)
    })
  }

  protected abstract fun createCenterPanel(): JComponent?

  /** Builds the dialog's content; subclasses call it at the end of their constructor. */
  protected fun init() {
    if (initialized) return
    initialized = true
    createDefaultActions()
    createNorthPanel()?.let { contentPanel.add(it, BorderLayout.NORTH) }
    createCenterPanel()?.let { contentPanel.add(it, BorderLayout.CENTER) }
    contentPanel.border = createContentPaneBorder()
    createSouthPanel()?.let { contentPanel.add(it, BorderLayout.SOUTH) }
    dialog.pack()
  }

  protected open fun createDefaultActions() {
    myOKAction = OkAction()
    myCancelAction = CancelAction()
  }

  protected open fun createNorthPanel(): JComponent? = null

  protected open fun createContentPaneBorder(): javax.swing.border.Border? = BorderFactory.createEmptyBorder(8, 12, 8, 12)

  protected open fun createSouthAdditionalPanel(): JPanel? = null

  protected open fun createActions(): Array<Action> = arrayOf(getOKAction(), getCancelAction())

  protected open fun createSouthPanel(): JComponent {
    val south = JPanel(BorderLayout())
    createSouthAdditionalPanel()?.let { south.add(it, BorderLayout.WEST) }
    val row = JPanel(FlowLayout(FlowLayout.RIGHT))
    for (action in createActions()) {
      val button = JButton(action)
      buttons[action] = button
      row.add(button)
    }
    south.add(row, BorderLayout.EAST)
    return south
  }

  protected open fun createCancelAction(): ActionListener? = ActionListener { doCancelAction() }

  protected fun createDefaultBorder(): Border = BorderFactory.createEmptyBorder(8, 12, 8, 12)

  /**
   * Does nothing in this stub; the platform's dialog uses it to switch whether the window resizes
   * itself to fit its content.
   */
  protected open fun setAutoAdjustable(autoAdjustable: Boolean) {}

  open fun getPreferredFocusedComponent(): JComponent? = null

  fun getOKAction(): Action = myOKAction
  fun getCancelAction(): Action = myCancelAction
  protected fun getButton(action: Action): JButton? = buttons[action]

  fun setOKButtonText(text: String) { okText = text; myOKAction.putValue(Action.NAME, text) }
  fun setCancelButtonText(text: String) { cancelText = text; myCancelAction.putValue(Action.NAME, text) }
  fun setOKActionEnabled(enabled: Boolean) { myOKAction.isEnabled = enabled }

  open fun doCancelAction(source: AWTEvent?) = doCancelAction()
  open fun doCancelAction() = close(CANCEL_EXIT_CODE)
  /**
   * Closes even while the OK action is disabled, unlike the platform, which closes only when that
   * action is enabled.
   */
  protected open fun doOKAction() = close(OK_EXIT_CODE)

  fun close(code: Int) {
    exitCode = code
    dialog.isVisible = false
    dialog.dispose()
    Disposer.dispose(disposable)
  }

  fun show() {
    init()
    dialog.setLocationRelativeTo(null)
    dialog.isVisible = true
  }

  fun showAndGet(): Boolean { show(); return isOK() }
  fun isOK(): Boolean = exitCode == OK_EXIT_CODE
  fun getExitCode(): Int = exitCode
  fun isShowing(): Boolean = dialog.isShowing
  fun getDisposable(): Disposable = disposable

  fun pack() = dialog.pack()
  fun getSize(): Dimension = dialog.size
  fun setSize(width: Int, height: Int) = dialog.setSize(width, height)
  fun getPreferredSize(): Dimension = dialog.preferredSize
  fun getWindow(): Window = dialog
  fun getContentPanel(): JComponent = contentPanel
  fun getContentPane(): java.awt.Container = dialog.contentPane
  fun getRootPane(): JRootPane = dialog.rootPane
  fun setResizable(resizable: Boolean) { dialog.isResizable = resizable }
  fun setTitle(title: String?) { dialog.title = title }
  fun getTitle(): String? = dialog.title
  fun setModal(modal: Boolean) { dialog.isModal = modal }

  protected inner class OkAction : AbstractAction(okText) {
    /**
     * Calls doOKAction without validating first, whereas the platform's OK action runs the
     * dialog's validation and stays open on errors.
     */
    override fun actionPerformed(e: ActionEvent?) = doOKAction()
  }

  protected inner class CancelAction : AbstractAction(cancelText) {
    override fun actionPerformed(e: ActionEvent?) = doCancelAction()
  }

  companion object {
    const val OK_EXIT_CODE = 0
    const val CANCEL_EXIT_CODE = 1
  }
}
