// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ui.components

import com.intellij.util.ui.StatusText
import java.awt.Graphics
import java.awt.LayoutManager
import java.awt.event.ActionListener
import javax.swing.BoxLayout
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JTextField

open class JBPanel<T : JBPanel<T>> @JvmOverloads constructor(layout: LayoutManager? = java.awt.FlowLayout()) : JPanel(layout)

/** A text field that shows a grey hint while it is empty. */
open class JBTextField @JvmOverloads constructor(columns: Int = 0) : JTextField(columns) {
  private val emptyText = StatusText(this)
  fun getEmptyText(): StatusText = emptyText
  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    if (text.isEmpty()) emptyText.paint(this, g)
  }
}

/** A link-styled button that runs its listener when clicked. */
open class ActionLink(text: String, listener: ActionListener) : JButton(text) {
  init {
    isBorderPainted = false
    isContentAreaFilled = false
    addActionListener(listener)
  }
}

open class JBBox(axis: Int) : javax.swing.Box(axis) {

  companion object {
    @JvmStatic fun createHorizontalBox(): JBBox = JBBox(BoxLayout.X_AXIS)
    @JvmStatic fun createVerticalBox(): JBBox = JBBox(BoxLayout.Y_AXIS)
  }
}

/** A list that can show the whole text of an item that is cut off. */
open class JBList<E>(model: javax.swing.ListModel<E>) : javax.swing.JList<E>(model) {
  private var expandableItems = true
  fun isExpandableItemsEnabled(): Boolean = expandableItems
  fun setExpandableItemsEnabled(enabled: Boolean) { expandableItems = enabled }
}

/** A panel that shows a loading note until its content is loaded. */
open class JBLoadingPanel(layout: java.awt.LayoutManager?, parent: com.intellij.openapi.Disposable) : javax.swing.JPanel(java.awt.BorderLayout()) {
  val contentPanel: javax.swing.JPanel = javax.swing.JPanel(layout ?: java.awt.BorderLayout())
  private val loadingLabel = javax.swing.JLabel("Loading…", javax.swing.SwingConstants.CENTER)
  var isLoading: Boolean = false
    private set

  init {
    super.add(contentPanel, java.awt.BorderLayout.CENTER)
    com.intellij.openapi.util.Disposer.register(parent) { contentPanel.removeAll() }
  }

  fun startLoading() {
    isLoading = true
    super.add(loadingLabel, java.awt.BorderLayout.NORTH)
    revalidate()
  }

  fun stopLoading() {
    isLoading = false
    remove(loadingLabel)
    revalidate()
  }

  /** Content goes into the content panel. */
  override fun add(comp: java.awt.Component, constraints: Any?) = contentPanel.add(comp, constraints)
}
