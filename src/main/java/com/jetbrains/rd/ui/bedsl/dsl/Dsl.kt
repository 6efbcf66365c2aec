/*
 * Builds rd UI model controls with small helpers: labels, combo boxes bound to a list, vertical
 * grids collected by a builder, and chainable setters for margin, border and sizes that return the
 * same control.
 */
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeSize
import com.jetbrains.rd.util.lifetime.Lifetime

fun label(text: String): BeLabel = BeLabel(false).apply { this.text.set(text) }

/**
 * A combo box of [items] with [selected] chosen; [onSelected] is told of each item the client selects.
 * [toControl] gives the control that shows an item.
 */
fun <T> combobox(
  lifetime: Lifetime,
  items: List<T>,
  selected: T,
  placeholder: String,
  onSelected: (T) -> Unit,
  toControl: (T) -> BeControl,
): BeComboBox {
  // indexOf gives -1 when selected is not in items, and that -1 becomes the initial index.
  val comboBox = BeComboBox(items.map(toControl), items.indexOf(selected), placeholder)
  // Index changes outside the list, such as -1, are ignored instead of reported.
  comboBox.selectedIndex.change.advise(lifetime) { index -> items.getOrNull(index)?.let(onSelected) }
  return comboBox
}

class GridBuilder {
  internal val controls = mutableListOf<BeControl>()
  /**
   * Each row's lambda runs at once and its control is appended in call order, which becomes the
   * grid's top-to-bottom order.
   */
  fun row(control: () -> BeControl) {
    controls.add(control())
  }
}

fun verticalGrid(build: GridBuilder.() -> Unit): BeGrid =
  BeGrid(BeGrid.Orientation.Vertical, GridBuilder().apply(build).controls)

fun BeControl.withMargin(margin: BeMargin): BeControl = apply { this.margin.set(margin) }

fun BeControl.withBorder(border: BeBorder): BeControl = apply { this.border.set(border) }

/**
 * JvmName keeps this non-extension form's JVM name apart from the extension withBorder.
 */
@JvmName("borderOf")
fun withBorder(control: BeControl, border: BeBorder): BeControl = control.withBorder(border)

fun BeControl.withPreferredSize(width: Int, height: Int): BeControl = apply { preferredSize.set(BeSize(width, height)) }

fun BeControl.withMaxSize(width: Int, height: Int): BeControl = apply { maxSize.set(BeSize(width, height)) }

fun BeControl.withMinSize(width: Int, height: Int): BeControl = apply { minSize.set(BeSize(width, height)) }
