package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.util.ThreeState

/** Decides whether an editor's text control is bound to the backend; the first policy that is sure decides. */
interface FrontendTextControlBindingPolicy {
  fun shouldBind(editor: Editor): ThreeState

  companion object {
    val EP_NAME: ExtensionPointName<FrontendTextControlBindingPolicy> = ExtensionPointName("com.intellij.rdclient.textControlBindingPolicy")

    fun shouldBind(editor: Editor): Boolean =
      EP_NAME.extensionList.map { it.shouldBind(editor) }.firstOrNull { it != ThreeState.UNSURE } == ThreeState.YES
  }
}
