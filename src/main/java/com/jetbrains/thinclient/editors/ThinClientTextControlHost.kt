/*
 * Listens to editor creation and release across the editor factory. For each editor of this
 * project that the binding policy accepts, it creates a TextControlModel, stores it in the
 * editor's user data and appends it to textControls. Release undoes both steps. The listener is
 * registered in init and removed when the project is disposed.
 */
package com.jetbrains.thinclient.editors

import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.EditorFactoryListener
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdclient.document.TEXT_CONTROL_MODEL_KEY
import com.jetbrains.rdclient.document.getTextControlModel
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy
import java.util.concurrent.atomic.AtomicInteger

private val logger = Logger.getInstance(ThinClientTextControlHost::class.java)

/** Binds the project's editors to backend text controls, as the binding policies decide. */
class ThinClientTextControlHost(private val project: Project) : EditorFactoryListener {
  /** The text controls bound to the backend; the backend's side follows this list. */
  val textControls: ViewableList<TextControlModel> = ViewableList()
  // Gives each model a distinct index, so two editors of the same file still get different ids.
  private val nextIndex = AtomicInteger()

  init {
    EditorFactory.getInstance().addEditorFactoryListener(this)
    project.whenDisposed { EditorFactory.getInstance().removeEditorFactoryListener(this) }
  }

  override fun editorCreated(editor: Editor) {
    // Editors of other projects, and editors with no project, are not bound here.
    if (editor.project === project) bind(editor)
  }

  override fun editorReleased(editor: Editor) {
    val model = editor.getTextControlModel() ?: return
    // Clearing the key first means a later release of the same editor finds no model and returns
    // early.
    editor.putUserData(TEXT_CONTROL_MODEL_KEY, null)
    textControls.remove(model)
  }

  fun bind(editor: Editor): TextControlModel? {
    if (!FrontendTextControlBindingPolicy.shouldBind(editor)) {
      logger.debug("Editor of ${editor.virtualFile?.path} stays local")
      return null
    }
    // An editor without a file gets an empty path, and the index still keeps the id distinct.
    val model = TextControlModel(TextControlId(editor.virtualFile?.path ?: "", nextIndex.getAndIncrement()))
    editor.putUserData(TEXT_CONTROL_MODEL_KEY, model)
    textControls.add(model)
    return model
  }

  companion object {
    fun getInstance(project: Project): ThinClientTextControlHost = project.service()
  }
}
