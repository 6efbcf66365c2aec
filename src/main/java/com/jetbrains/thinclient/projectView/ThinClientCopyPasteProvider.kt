package com.jetbrains.thinclient.projectView

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.concurrent.CopyOnWriteArraySet

/** Copy and cut of project view nodes: the ids of the nodes taken, and of those cut, which the pane marks. */
object ThinClientCopyPasteProvider : CopyProvider, CutProvider, PasteProvider, DeleteProvider {
  val copied: MutableSet<Int> = CopyOnWriteArraySet()
  val cutMarker: MutableSet<Int> = CopyOnWriteArraySet()

  private fun selectedIds(dataContext: DataContext): List<Int> =
    (dataContext.getData("selectedItems") as? Array<*>).orEmpty().filterIsInstance<ThinClientProjectViewNode>().mapNotNull { it.id }

  override fun performCopy(dataContext: DataContext) {
    cutMarker.clear()
    copied.clear()
    copied.addAll(selectedIds(dataContext))
  }

  override fun isCopyEnabled(dataContext: DataContext): Boolean = selectedIds(dataContext).isNotEmpty()

  override fun performCut(dataContext: DataContext) {
    performCopy(dataContext)
    cutMarker.addAll(copied)
  }

  override fun isCutEnabled(dataContext: DataContext): Boolean = isCopyEnabled(dataContext)

  // Pasting and deleting run on the backend, which offers them through its own actions.
  override fun performPaste(dataContext: DataContext) {}
  override fun isPasteEnabled(dataContext: DataContext): Boolean = false
  override fun deleteElement(dataContext: DataContext) {}
  override fun canDeleteElement(dataContext: DataContext): Boolean = false
}
