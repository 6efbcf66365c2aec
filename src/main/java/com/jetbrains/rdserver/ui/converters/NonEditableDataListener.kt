/*
 * On any add, remove or change event from the Swing list model, asks the converter for the full
 * item list again. It replaces the client combo box's items only when the new list differs from
 * the current one, then copies the selected index.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComboBox
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

/** Keeps a non-editable combo box's model in step with the items and selection of its Swing model. */
internal class NonEditableDataListener<T>(
  private val comboBox: BeComboBox,
  private val converter: JComboBoxConverter<T>,
  private val component: JComboBox<T>,
  private val trackOptions: TrackOptions,
  private val lifetime: Lifetime,
) : ListDataListener {
  override fun intervalAdded(e: ListDataEvent) = update()
  override fun intervalRemoved(e: ListDataEvent) = update()
  override fun contentsChanged(e: ListDataEvent) = update()

  private fun update() {
    val items = converter.convertNonEditableItems(component, trackOptions, lifetime)
    // Comparing first avoids a clear and refill when nothing changed; the check relies on the
    // items' equals.
    if (items.toList() != comboBox.items.toList()) {
      comboBox.items.clear()
      comboBox.items.addAll(items)
    }
    // Copied on every event, including -1 when nothing is selected.
    comboBox.selectedIndex.set(component.selectedIndex)
  }
}
