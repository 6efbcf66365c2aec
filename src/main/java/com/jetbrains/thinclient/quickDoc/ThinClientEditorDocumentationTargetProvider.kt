/*
 * Builds documentation targets for an editor offset from the editor's text control id. Lifetimes
 * come from a sequence that ends with the project's lifetime.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.platform.util.getLifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rdclient.document.getTextControlModel

/** The documentation at an editor's offset, asked of the backend; a new request ends the one before. */
class ThinClientEditorDocumentationTargetProvider(val project: Project) {
  private val lifetimes = SequentialLifetimes(project.getLifetime())

  fun getNextLifetime(): Lifetime = lifetimes.next()

  fun documentationTargets(editor: Editor, offset: Int): List<DocumentationTarget> {
    // An editor without a text control model gets no targets.
    val textControl = editor.getTextControlModel() ?: return emptyList()
    return listOf(ThinClientDocumentationTarget(this, textControl.id, offset))
  }
}
