package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.util.Consumer
import com.intellij.util.Function
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree

/** The items of a list, tree or table popup for a client: filtering them and choosing one. */
class BeListPopupContentProvider<T> private constructor(val component: JComponent) {
  constructor(tree: JTree) : this(tree as JComponent)
  constructor(list: JList<T>) : this(list as JComponent)
  constructor(table: JTable) : this(table as JComponent)

  var itemChosenCallBack: Consumer<in T>? = null
  var itemsChosenCallBack: Consumer<in MutableSet<out T>>? = null
  var itemChosenRunnable: Runnable? = null
  var itemSelectedCallback: Consumer<in T>? = null
  var autoSelectIfEmpty = true
  var shouldScrollToPreselectedValue = false
  var autoselectOnMove = true
  var font: Font? = null
  var filterAlwaysVisible = false
    private set
  var closeOnEnter = true
    private set
  private var namer: Function<in T, String>? = null

  fun modifySettings(settings: BePopupSettings) {
    settings.content = component
    settings.requestFocus = true
  }

  fun setNamerForFiltering(namer: Function<in T, String>?) {
    this.namer = namer
  }

  fun setFilterAlwaysVisible(state: Boolean) {
    filterAlwaysVisible = state
  }

  fun setCloseOnEnter(closeOnEnter: Boolean) {
    this.closeOnEnter = closeOnEnter
  }

  /** The list's items whose name contains [filter], ignoring case; all of them without a namer. */
  @Suppress("UNCHECKED_CAST")
  fun items(filter: String = ""): List<T> {
    val list = component as? JList<T> ?: return emptyList()
    val all = (0 until list.model.size).map { list.model.getElementAt(it) }
    val namer = namer ?: return all
    return all.filter { namer.`fun`(it).contains(filter, ignoreCase = true) }
  }

  /** The client chose [items]: the callbacks are told, the single-item ones of the first. */
  fun choose(items: List<T>) {
    val first = items.firstOrNull() ?: return
    itemChosenCallBack?.consume(first)
    itemsChosenCallBack?.consume(items.toMutableSet())
    itemChosenRunnable?.run()
  }
}
