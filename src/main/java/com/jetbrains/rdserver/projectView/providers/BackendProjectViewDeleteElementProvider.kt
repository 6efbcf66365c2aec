/*
 * The selection is read from the data context as a PSI element array, and only file-system items
 * are kept. Deletion removes each item's path from disk recursively.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.psi.PsiFileSystemItem
import java.io.File

/** Deletes the files and folders selected in a client's project view. */
internal object BackendProjectViewDeleteElementProvider : DeleteProvider {
  /**
   * A missing or non-array value gives an empty selection.
   */
  private fun selectedItems(dataContext: DataContext): List<PsiFileSystemItem> =
    (dataContext.getData(LangDataKeys.PSI_ELEMENT_ARRAY.name) as? Array<*>).orEmpty().filterIsInstance<PsiFileSystemItem>()

  /**
   * Deletion is offered when at least one item has a virtual file; items without one are skipped.
   */
  override fun canDeleteElement(dataContext: DataContext): Boolean = selectedItems(dataContext).any { it.virtualFile != null }

  override fun deleteElement(dataContext: DataContext) {
    selectedItems(dataContext).mapNotNull { it.virtualFile }.forEach { File(it.path).deleteRecursively() }
  }
}

