// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.command.undo

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** A document, or the file it belongs to, that an undoable action touches. */
data class DocumentReference(val file: VirtualFile?, val document: Document?)

/** A change that can be undone and redone. */
interface UndoableAction {
  val affectedDocuments: Array<DocumentReference?>?
  val isGlobal: Boolean
  fun undo()
  fun redo()
}

/** The project's undo manager: the registered project service. */
abstract class UndoManager {
  abstract val isUndoInProgress: Boolean
  abstract val isRedoInProgress: Boolean
  abstract fun isUndoAvailable(editor: FileEditor?): Boolean
  abstract fun isRedoAvailable(editor: FileEditor?): Boolean
  abstract fun undo(editor: FileEditor?)
  abstract fun redo(editor: FileEditor?)

  companion object {
    @JvmStatic fun getInstance(project: Project): UndoManager = project.getService(UndoManager::class.java)
  }
}
