package com.jetbrains.rd.platform.codeWithMe.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.vfs.bind

/**
 * An undo manager whose commands the clients follow: it keeps the undo and redo stacks of commands, each a list of
 * undoable actions, and tells its spy of every command, action and undo.
 */
abstract class RdAbstractUndoManager(protected val project: Project) : UndoManager() {
  /** A document of an editor with the id its client knows the file by. */
  data class FileDocumentReference(val fileId: RdFileId, val docRef: DocumentReference)

  private class Command(val name: String?, val actions: MutableList<UndoableAction> = mutableListOf()) {
    val documents: Set<DocumentReference> get() = actions.flatMap { it.affectedDocuments.orEmpty().filterNotNull() }.toSet()
    val isGlobal: Boolean get() = actions.any { it.isGlobal }
  }

  private val undoStack = ArrayDeque<Command>()
  private val redoStack = ArrayDeque<Command>()
  private var currentCommand: Command? = null
  private val spy: UndoSpy by lazy { createUndoSpy() }

  override var isUndoInProgress: Boolean = false
    protected set
  override var isRedoInProgress: Boolean = false
    protected set

  abstract fun createUndoSpy(): UndoSpy

  /** Whether the command's originator (the editor it ran in) may be recorded. */
  open fun canUseOriginator(): Boolean = true

  fun commandStarted(name: String?, policy: UndoConfirmationPolicy = UndoConfirmationPolicy.DEFAULT) {
    currentCommand = Command(name)
    spy.commandStarted(project, policy)
  }

  fun undoableActionPerformed(action: UndoableAction) {
    val command = currentCommand ?: Command(null).also { undoStack.addLast(it) }
    command.actions.add(action)
    redoStack.clear()
    spy.undoableActionAdded(project, action, if (action.isGlobal) UndoableActionType.GLOBAL else UndoableActionType.EDITOR_CHANGE)
  }

  fun commandFinished(commandGroupId: Any?, isTransparent: Boolean) {
    val command = currentCommand ?: return
    currentCommand = null
    if (command.actions.isNotEmpty()) undoStack.addLast(command)
    spy.commandFinished(project, command.name, commandGroupId, isTransparent)
  }

  fun flushCurrentCommandMerger() {
    currentCommand?.let { if (it.actions.isNotEmpty()) undoStack.addLast(it) }
    currentCommand = null
    spy.commandMergerFlushed(project)
  }

  private fun affects(command: Command, editor: FileEditor?): Boolean {
    val file = editor?.file ?: return true
    return command.isGlobal || command.documents.any { it.file == file }
  }

  override fun isUndoAvailable(editor: FileEditor?): Boolean = undoStack.any { affects(it, editor) }
  override fun isRedoAvailable(editor: FileEditor?): Boolean = redoStack.any { affects(it, editor) }
  override fun undo(editor: FileEditor?) = undoOrRedo(editor, true)
  override fun redo(editor: FileEditor?) = undoOrRedo(editor, false)

  fun isUndoRedoAvailable(editor: FileEditor?, undo: Boolean): Boolean = if (undo) isUndoAvailable(editor) else isRedoAvailable(editor)

  /** Undoes (or redoes) the latest command of the editor and moves it to the other stack. */
  fun undoOrRedo(editor: FileEditor?, undo: Boolean) {
    val from = if (undo) undoStack else redoStack
    val to = if (undo) redoStack else undoStack
    val command = from.lastOrNull { affects(it, editor) } ?: return
    from.remove(command)
    if (undo) isUndoInProgress = true else isRedoInProgress = true
    try {
      if (undo) command.actions.asReversed().forEach { it.undo() } else command.actions.forEach { it.redo() }
    }
    finally {
      isUndoInProgress = false
      isRedoInProgress = false
    }
    to.addLast(command)
    spy.undoRedoPerformed(project, editor, undo)
  }

  /** The documents of the editor's commands, with their ids for the client. */
  fun getDocRefs(session: ClientAppSession, editor: FileEditor?): List<FileDocumentReference> =
    (undoStack + redoStack).filter { affects(it, editor) }.flatMap { it.documents }.distinct()
      .mapNotNull { docRef -> docRef.file?.bind(session)?.let { FileDocumentReference(it, docRef) } }

  /** How many commands of the document (of all, for null) the undo or redo stack holds. */
  fun getStackSize(docRef: DocumentReference?, undo: Boolean): Int =
    (if (undo) undoStack else redoStack).count { docRef == null || docRef in it.documents }

  fun clearStacks(editor: FileEditor?) {
    undoStack.removeAll { affects(it, editor) }
    redoStack.removeAll { affects(it, editor) }
  }

  fun dumpState(editor: FileEditor?, title: String): String =
    "$title: undo=${undoStack.filter { affects(it, editor) }.map { it.name }}, redo=${redoStack.filter { affects(it, editor) }.map { it.name }}"
}
