/*
 * Maps a Swing component to a client control by its kind. Combo boxes go to JComboBoxConverter.
 * Labels become label controls, text components become text boxes, and lists become tree grids of
 * rendered cells. Other containers become a vertical grid of their children's models, converted
 * recursively, and anything else becomes an empty label. Each JComponent that takes the `when`
 * path then gets default-property tracking. TrackOptions choose which directions get listeners,
 * and the lifetime removes them.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.custom.NewItemSimplePopupPanelConverter
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import java.awt.Component
import java.awt.Container
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.JTextComponent

/** Turns a Swing component of type [T] into the client's control model. */
interface RdConverter<T : Component> {
  /**
   * The lifetime bounds every listener the conversion attaches.
   */
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}

/** Where a component is converted: some parts convert borders and sizes only in some places. */
enum class BeConversionContext { DEFAULT, SCROLL_PANE, TREE_GRID, POPUP, LUX }

/**
 * How a conversion follows changes: [componentChangeTrack] keeps the model in step with the component,
 * [modelChangeTrack] hands the client's changes back to the component, between [beforeModelChange] and [afterModelChange].
 */
class TrackOptions(
  val session: ClientAppSession,
  val componentChangeTrack: Boolean = true,
  val modelChangeTrack: Boolean = componentChangeTrack,
  val beforeModelChange: (() -> Unit)? = null,
  val afterModelChange: (() -> Unit)? = null,
  val modelChangeComponentProvider: (() -> Component?)? = null,
  val conversionContext: BeConversionContext = BeConversionContext.DEFAULT,
)

/**
 * Holds, per thread, the components whose custom converter is running now; a component already
 * here falls through to the generic branches. For example, a converter that calls toBeModel on its
 * own panel gets a vertical grid of that panel's children.
 */
private val inCustomConversion = ThreadLocal.withInitial { HashSet<Component>() }

/** The client's model of this component, through the converter of its kind. */
@Suppress("UNCHECKED_CAST")
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  // A custom converter that converts its component's parts again gets the plain conversion for the component itself
  if (this is NewItemSimplePopupPanel && inCustomConversion.get().add(this)) {
    // Returns directly, so default-property tracking below is not applied here.
    try {
      return NewItemSimplePopupPanelConverter().convert(this, trackOptions, lifetime)
    }
    finally {
      // Removed in finally so that a throwing converter does not leave the panel stuck on the
      // generic path.
      inCustomConversion.get().remove(this)
    }
  }
  // The combo box branch returns directly and skips the property tracking below.
  val control = when (this) {
    is JComboBox<*> -> return JComboBoxConverter<Any?>().convert(this as JComboBox<Any?>, trackOptions, lifetime)
    is JLabel -> label(text ?: "")
    is JTextComponent -> convertText(this, trackOptions, lifetime)
    is JList<*> -> convertList(this as JList<Any?>, trackOptions, lifetime)
    is Container -> BeGrid(BeGrid.Orientation.Vertical, components.map { it.toBeModel(trackOptions, lifetime) })
    else -> label("")
  }
  // Runs after the control is built so the tracker can write into it.
  if (this is JComponent) ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(this, trackOptions, control, lifetime)
  return control
}

private fun convertText(component: JTextComponent, trackOptions: TrackOptions, lifetime: Lifetime): BeTextBox {
  val textBox = BeTextBox()
  // A null text becomes an empty string.
  textBox.text.set(component.text ?: "")
  if (trackOptions.componentChangeTrack) {
    val document = component.document
    // Each of the three events copies the whole text, not just the changed range.
    val listener = object : DocumentListener {
      override fun insertUpdate(e: DocumentEvent) = textBox.text.set(component.text ?: "")
      override fun removeUpdate(e: DocumentEvent) = textBox.text.set(component.text ?: "")
      override fun changedUpdate(e: DocumentEvent) = textBox.text.set(component.text ?: "")
    }
    document.addDocumentListener(listener)
    // Detaches when the lifetime ends.
    lifetime.onTermination { document.removeDocumentListener(listener) }
  }
  if (trackOptions.modelChangeTrack) {
    // Hands client edits back to the component.
    textBox.text.change.advise(lifetime) {
      trackOptions.beforeModelChange?.invoke()
      // Skips the write when the component already holds the text, such as a change the document
      // listener just pushed to the model.
      if (component.text != it) component.text = it
      trackOptions.afterModelChange?.invoke()
    }
  }
  return textBox
}

private fun convertList(list: JList<Any?>, trackOptions: TrackOptions, lifetime: Lifetime): BeTreeGrid {
  val treeGrid = BeTreeGrid()
  // Lines are built once from the model size at conversion time; no listener on the list model is
  // added here.
  for (index in 0 until list.model.size) {
    // Renders each cell as neither selected nor focused, so the selection is carried only by
    // isSelected.
    val cell = list.cellRenderer.getListCellRendererComponent(list, list.model.getElementAt(index), index, false, false)
    // Both tracks are off for cells, since modelChangeTrack defaults to componentChangeTrack,
    // which is false here.
    val line = BeTreeGridLine(listOf(cell.toBeModel(TrackOptions(trackOptions.session, false), lifetime)))
    line.isSelected.set(list.isSelectedIndex(index))
    // Only a change to selected updates the list; deselecting a line on the client changes
    // nothing.
    line.isSelected.change.advise(lifetime) { selected ->
      if (selected && trackOptions.modelChangeTrack) list.selectedIndex = index
    }
    // All lines are direct children of fakeRoot, giving a flat grid.
    treeGrid.fakeRoot.children.add(line)
  }
  return treeGrid
}
