// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.editor

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

/** The text of an editor. */
class Document(var text: String) {
  val textLength: Int get() = text.length
}

interface Editor : UserDataHolder {
  val document: Document
  val project: Project?
  val virtualFile: VirtualFile?
  val isDisposed: Boolean get() = false
  val component: JComponent
  val editorKind: EditorKind get() = EditorKind.MAIN_EDITOR
}

enum class EditorKind { UNTYPED, MAIN_EDITOR, CONSOLE, PREVIEW, DIFF }

interface EditorFactoryListener {
  fun editorCreated(editor: Editor) {}
  fun editorReleased(editor: Editor) {}
}

/** Creates the editors and tells its listeners of each one. */
class EditorFactory {
  private class EditorImpl(override val document: Document, override val project: Project?, override val virtualFile: VirtualFile?) :
    UserDataHolderBase(), Editor {
    /**
     * A bare JPanel stands in here and shows no document text, unlike the platform's editor
     * component.
     */
    override val component: JComponent = JPanel()
  }

  private val editors = CopyOnWriteArrayList<Editor>()
  private val listeners = CopyOnWriteArrayList<EditorFactoryListener>()

  fun addEditorFactoryListener(listener: EditorFactoryListener) { listeners.add(listener) }
  fun removeEditorFactoryListener(listener: EditorFactoryListener) { listeners.remove(listener) }

  fun createEditor(document: Document, project: Project?, file: VirtualFile?): Editor =
    EditorImpl(document, project, file).also { editor -> editors.add(editor); listeners.forEach { it.editorCreated(editor) } }

  /**
   * Only drops the editor from the list and tells listeners. Its isDisposed stays false, while a
   * platform editor reads as disposed once released.
   */
  fun releaseEditor(editor: Editor) {
    if (editors.remove(editor)) listeners.forEach { it.editorReleased(editor) }
  }

  fun getEditors(document: Document, project: Project?): List<Editor> = editors.filter { it.document === document && (project == null || it.project === project) }

  companion object {
    private val instance = EditorFactory()
    @JvmStatic fun getInstance(): EditorFactory = instance
  }
}
