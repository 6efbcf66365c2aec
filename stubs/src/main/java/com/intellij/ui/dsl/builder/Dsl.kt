// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import java.awt.FlowLayout
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JButton
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JRadioButton
import javax.swing.JToggleButton
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import kotlin.reflect.KMutableProperty0

enum class AlignX { LEFT, CENTER, RIGHT, FILL }
enum class RightGap { SMALL, COLUMNS }
enum class TopGap { NONE, SMALL, MEDIUM }

open class IntelliJSpacingConfiguration

/** A value that a field reads and writes. */
interface MutableProperty<T> {
  fun get(): T
  fun set(value: T)
}

fun <T> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> = object : MutableProperty<T?> {
  override fun get(): T? = this@toNullableProperty.get()
  override fun set(value: T?) { if (value != null) this@toNullableProperty.set(value) }
}

/** One component of a row. */
class Cell<out T : JComponent>(val component: T, internal val owner: DialogPanel) {
  /**
   * In this stub gap, align and topGap hand back the same object and change no layout, unlike the
   * Kotlin UI DSL, which applies the right gap, the horizontal alignment and the space above the
   * row.
   */
  fun gap(gap: RightGap): Cell<T> = this
  fun align(align: AlignX): Cell<T> = this
  fun applyToComponent(action: T.() -> Unit): Cell<T> = also { component.action() }
  fun validationOnApply(validation: (T) -> ValidationInfo?): Cell<T> = also { owner.validators += { validation(component) } }

  /** Calls [listener] when the user changes the component's text or choice. */
  fun onChanged(listener: (T) -> Unit): Cell<T> = also {
    when (val target = component) {
      is TextFieldWithBrowseButton -> target.textField.document.addDocumentListener(object : DocumentListener {
        override fun insertUpdate(e: DocumentEvent) = listener(component)
        override fun removeUpdate(e: DocumentEvent) = listener(component)
        override fun changedUpdate(e: DocumentEvent) = listener(component)
      })
      is JToggleButton -> target.addItemListener { listener(component) }
      is JComboBox<*> -> target.addActionListener { listener(component) }
    }
  }
}

fun <T : JToggleButton> Cell<T>.selected(value: Boolean): Cell<T> = also { component.isSelected = value }


fun Cell<TextFieldWithBrowseButton>.bindText(property: KMutableProperty0<String>): Cell<TextFieldWithBrowseButton> = also {
  owner.resets += { component.text = property.get() }
  owner.applies += { property.set(component.text) }
}

fun <T> Cell<JComboBox<T>>.bindItem(property: MutableProperty<T?>): Cell<JComboBox<T>> = also {
  owner.resets += { component.selectedItem = property.get() }
  @Suppress("UNCHECKED_CAST")
  owner.applies += { property.set(component.selectedItem as T?) }
}

/** A row of components, with an optional label in front. */
class Row internal constructor(private val owner: DialogPanel, private val line: JPanel, private val group: ButtonsGroup?) {
  private fun <T : JComponent> add(component: T): Cell<T> = Cell(component, owner).also { line.add(component) }

  fun label(text: String): Cell<JLabel> = add(JLabel(text))
  fun comment(text: String): Cell<JLabel> = add(JLabel(text).apply { isEnabled = false })
  fun icon(icon: Icon): Cell<JLabel> = add(JLabel(icon))
  fun radioButton(text: String, value: Any? = null): Cell<JRadioButton> = add(JRadioButton(text)).also { group?.add(it.component, value) }
  /**
   * The browseDialogTitle argument is ignored in this stub, unlike the DSL, where it becomes the
   * title of the chooser that the browse button opens.
   */
  fun textFieldWithBrowseButton(browseDialogTitle: String? = null): Cell<TextFieldWithBrowseButton> = add(TextFieldWithBrowseButton())
  fun <T> comboBox(items: Collection<T>): Cell<JComboBox<T>> = add(JComboBox(java.util.Vector(items)))
  fun link(text: String, action: (java.awt.event.ActionEvent) -> Unit): Cell<JButton> =
    add(JButton(text).apply { isBorderPainted = false; isContentAreaFilled = false; addActionListener(action) })
  fun topGap(gap: TopGap): Row = this
}

/** Radio buttons of one choice, bound to a value. */
class ButtonsGroup internal constructor(private val owner: DialogPanel) {
  private val group = ButtonGroup()
  private val values = ArrayList<Pair<JRadioButton, Any?>>()

  internal fun add(button: JRadioButton, value: Any?) {
    group.add(button)
    values += button to value
  }

  internal fun <T> bindTo(property: KMutableProperty0<T>) {
    owner.resets += { values.forEach { (button, value) -> button.isSelected = value == property.get() } }
    @Suppress("UNCHECKED_CAST")
    owner.applies += { values.firstOrNull { it.first.isSelected }?.let { property.set(it.second as T) } }
  }
}

/** Selects the radio button of the property's value, and sets the property to the chosen one on apply. */
fun <T> ButtonsGroup.bind(property: KMutableProperty0<T>): ButtonsGroup = also { bindTo(property) }

/** Rows laid out from top to bottom. */
open class Panel internal constructor(internal val owner: DialogPanel, private val container: JPanel, private val group: ButtonsGroup? = null) {
  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val line = JPanel(FlowLayout(FlowLayout.LEFT))
    if (label != null) line.add(JLabel(label))
    container.add(line)
    return Row(owner, line, group).apply(init)
  }

  fun panel(init: Panel.() -> Unit): Panel {
    val inner = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
    container.add(inner)
    return Panel(owner, inner, group).apply(init)
  }

  /**
   * This stub ignores the spacing configuration and runs init on this same panel, unlike the DSL,
   * which applies the given spacing to the rows built in init.
   */
  fun customizeSpacingConfiguration(configuration: IntelliJSpacingConfiguration, init: Panel.() -> Unit) = init()

  fun buttonsGroup(title: String? = null, init: Panel.() -> Unit): ButtonsGroup {
    val buttons = ButtonsGroup(owner)
    val inner = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
    if (!title.isNullOrEmpty()) inner.add(JLabel(title))
    container.add(inner)
    Panel(owner, inner, buttons).init()
    return buttons
  }
}

/** Builds a dialog panel from rows; its fields start from the bound values. */
fun panel(init: Panel.() -> Unit): DialogPanel {
  val dialogPanel = DialogPanel()
  dialogPanel.layout = BoxLayout(dialogPanel, BoxLayout.Y_AXIS)
  Panel(dialogPanel, dialogPanel).init()
  dialogPanel.reset()
  return dialogPanel
}

