/*
 * Protocol models through which the backend hands a popup menu to the client, and the client runs,
 * previews or expands its items. RdPopupMenuModel starts from initialItems, while its items
 * property carries the current list. The client calls executeItem or previewItem with an item id.
 * It asks for a submenu by setting expandSubmenu to a request whose submenu the backend then fills
 * in. A submenu shares the base class, so its items run through its own executeItem.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.ide.model.uiautomation.BeRichTextValue
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.Property

enum class RdPopupMenuItemKind { ErrorFix, InspectionFix, Intention, Gutter, Notification, Other }

/**
 * Declared from highest to lowest, so ordinal order puts TOP first and BOTTOM last.
 */
enum class RdPopupMenuItemPriority { TOP, HIGH, NORMAL, LOW, BOTTOM }

class RdCustomizableIntentionActionProperties(val isShowIcon: Boolean, val isSelectable: Boolean, val isShowSubmenu: Boolean, val tooltipText: String?)

/** Where the client shows a popup menu: by default at its caret. */
open class RdPopupWindowContext
class RdDefaultPopupWindowContext : RdPopupWindowContext()

class RdPopupMenuModelItem(
  val id: Int,
  val icon: IconModel?,
  val secondaryIcon: IconModel?,
  val description: BeRichTextValue,
  val shortcut: BeRichTextValue?,
  val actionId: String?,
  val tooltip: String?,
  val group: String?,
  val isSeparator: Boolean,
  val isEnabled: Boolean,
  val hasSubmenu: Boolean,
  val isChecked: Boolean,
  val subitems: List<RdPopupMenuModelItem>,
  val kind: RdPopupMenuItemKind,
  val priority: RdPopupMenuItemPriority?,
  val customizableProperties: RdCustomizableIntentionActionProperties?,
)

class RdPopupMenuModelItems(val items: List<RdPopupMenuModelItem>, val selectedIndex: Int, val scrollIndex: Int)

/** An intention's preview for the client: HTML, or the text before and after. */
sealed class RdIntentionPreviewInfo {
  class Html(val content: String) : RdIntentionPreviewInfo()
  class Diff(val fileName: String, val originalText: String, val modifiedText: String) : RdIntentionPreviewInfo()
}

/** The client asks for the submenu of [expandedItem]; the backend sets [submenu]. */
class RdPopupSubmenuExpandRequest(val expandedItem: Int) {
  val submenu = Property<RdPopupSubmenuModel?>(null)
}

/** A popup menu's items; the client runs an item by id through [executeItem]. */
open class RdPopupMenuModelBase(val title: String?, val isSpeedSearchEnabled: Boolean, val closeOnExecute: Boolean) {
  /**
   * Starts as an empty list with both indexes 0 until the backend sets it; isPrepared likewise
   * starts false.
   */
  val items = Property(RdPopupMenuModelItems(emptyList(), 0, 0))
  val executeItem = RdCall<Int, Boolean>()
  val isPrepared = Property(false)
}

/**
 * Has no initialItems or context of its own: its items arrive only through the inherited items
 * property.
 */
class RdPopupSubmenuModel(title: String?, isSpeedSearchEnabled: Boolean, closeOnExecute: Boolean) :
  RdPopupMenuModelBase(title, isSpeedSearchEnabled, closeOnExecute)

class RdPopupMenuModel(
  val initialItems: List<RdPopupMenuModelItem>,
  val context: RdPopupWindowContext,
  title: String?,
  isSpeedSearchEnabled: Boolean,
  closeOnExecute: Boolean,
) : RdPopupMenuModelBase(title, isSpeedSearchEnabled, closeOnExecute) {
  /**
   * A null answer means there is no preview to show for that item.
   */
  val previewItem = RdCall<Int, RdIntentionPreviewInfo?>()
  /**
   * Null while no submenu has been asked for.
   */
  val expandSubmenu = Property<RdPopupSubmenuExpandRequest?>(null)
}
