package com.jetbrains.rdserver.editors

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.TextControlId

/** The text controls that show the backend's editors on a client. */
object BackendEditorHost {
  private val TEXT_CONTROL_ID = Key.create<TextControlId>("BackendEditorHost.textControlId")

  fun bindTextControl(editor: Editor, id: TextControlId) = editor.putUserData(TEXT_CONTROL_ID, id)

  fun getTextControlId(editor: Editor): TextControlId? = editor.getUserData(TEXT_CONTROL_ID)
}
