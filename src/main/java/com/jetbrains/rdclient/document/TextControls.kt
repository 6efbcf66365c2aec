package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.TextControlModel

/** The text control model bound to an editor, once the frontend bound it to the backend. */
val TEXT_CONTROL_MODEL_KEY: Key<TextControlModel> = Key.create("rdclient.textControlModel")

fun Editor.getTextControlModel(): TextControlModel? = getUserData(TEXT_CONTROL_MODEL_KEY)
