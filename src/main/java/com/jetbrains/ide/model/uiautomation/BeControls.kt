package com.jetbrains.ide.model.uiautomation

import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList

/** The client's control model: a Swing component as the client draws it. */
abstract class BeControl {
  val visible = Property(ControlVisibility.Visible)
  val enabled = Property(true)
  val focusable = Property(true)
  val tooltip = Property<String?>(null)
  val controlId = Property("")
  val dataId = Property<Any?>(null)
  val margin = Property<BeMargin?>(null)
  val border = Property<BeBorder?>(null)
  val preferredSize = Property<BeSize?>(null)
  val minSize = Property<BeSize?>(null)
  val maxSize = Property<BeSize?>(null)
  /** Shortcuts the client handles on this control, each firing its signal. */
  val customShortcuts = ViewableList<BeCustomShortcut>()
  /** Fired by the client on a double click. */
  val doubleClick = Signal<Unit>()

  /** The controls directly inside this one. */
  open val childControls: List<BeControl> get() = emptyList()
}

enum class ControlVisibility { Visible, Hidden, Collapsed }

data class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

data class BeSize(val width: Int, val height: Int)

class BeCustomShortcut(val shortcut: ShortcutSet, val consume: Boolean) {
  val triggered = Signal<Unit>()
}

abstract class BeBorder

class BeEmptyBorder : BeBorder()

class BeTitledBorder(val title: String, val indent: Int, val margin: BeMargin) : BeBorder()

/** Rich text: the text and its foreground colour (RGB), or null for the default one. */
data class BeRichTextValue(val text: String, val foreground: Int? = null)

abstract class BeAbstractText : BeControl() {
  /** Index of the mnemonic character in the text, or -1. */
  val shortcutIndex = Property(-1)
}

class BeLabel(val multiline: Boolean) : BeAbstractText() {
  val text = Property("")
}

class BeRichText : BeAbstractText() {
  val text = Property(BeRichTextValue(""))
}

enum class ValidationStates { validationPassed, validationWarning, validationError }

data class ValidationResult(val state: ValidationStates, val message: String? = null)

enum class ValidationStyle { Border, InnerBorder }

/** A control that shows its validation state. */
abstract class BeValidatedControl : BeControl() {
  val validationResult = Property(ValidationResult(ValidationStates.validationPassed))
  val validationStyle = Property(ValidationStyle.Border)
}

class BeTextBox : BeValidatedControl() {
  val text = Property("")
}

/** A non-editable combo box: its items and the selected one. */
class BeComboBox(items: List<BeControl>, selectedIndex: Int, val placeholder: String) : BeValidatedControl() {
  val items = ViewableList<BeControl>().apply { addAll(items) }
  val selectedIndex = Property(selectedIndex)
  override val childControls: List<BeControl> get() = items
}

/** An editable combo box: the editor and the values to choose from. */
class BeEditorComboBox(val editor: BeControl) : BeValidatedControl() {
  val values = ViewableList<BeControl>()
  val selectedIndex = Property(-1)
  override val childControls: List<BeControl> get() = listOf(editor) + values
}

/** Controls in rows (a vertical grid) or columns. */
class BeGrid(val orientation: Orientation, controls: List<BeControl>) : BeControl() {
  enum class Orientation { Vertical, Horizontal }
  val items = ViewableList<BeControl>().apply { addAll(controls) }
  override val childControls: List<BeControl> get() = items
}

enum class BeScrollSettings { NONE, AUTOSCROLL_TO_SELECTION }

class BeTreeGridConfiguration {
  val autoScroll = Property(BeScrollSettings.NONE)
}

/** One line of a tree grid: its cells and the lines under it. */
class BeTreeGridLine(cells: List<BeControl> = emptyList()) : BeControl() {
  val cells = ViewableList<BeControl>().apply { addAll(cells) }
  val children = ViewableList<BeTreeGridLine>()
  val isSelected = Property(false)
  override val childControls: List<BeControl> get() = cells + children
}

/** A list or tree: lines under an invisible root. */
class BeTreeGrid : BeControl() {
  val fakeRoot = BeTreeGridLine()
  val configuration = BeTreeGridConfiguration()
  override val childControls: List<BeControl> get() = listOf(fakeRoot)
}

enum class BeToolWindowState { Hidden, Shown, Active }

enum class BeToolWindowPosition { Left, Right, Bottom, Top }

/** A tool window as a client shows it: where it docks, its title and whether it is hidden, shown or active. */
class BeToolWindow(val position: BeToolWindowPosition, val canCloseContents: Boolean, val sideTool: Boolean, title: String) {
  val title = BeLabel(false).apply { text.set(title) }
  val state = com.jetbrains.rd.util.reactive.OptProperty<BeToolWindowState>()
}
