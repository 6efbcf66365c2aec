// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ui.breadcrumbs

import com.intellij.openapi.editor.Document
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.Action

/** One element of the breadcrumbs bar. */
interface Crumb {
  val text: String
  val tooltip: String? get() = null
  val contextActions: List<Action> get() = emptyList()
}

/** Computes the breadcrumbs of a file at an offset; the host asks the registered collectors of a project. */
abstract class FileBreadcrumbsCollector {
  abstract fun handlesFile(virtualFile: VirtualFile): Boolean
  abstract fun computeCrumbs(virtualFile: VirtualFile, document: Document, offset: Int, forcedShown: Boolean?): Iterable<Crumb>

  companion object {
    val EP_NAME: ExtensionPointName<FileBreadcrumbsCollector> = ExtensionPointName("com.intellij.fileBreadcrumbsCollector")
  }
}
