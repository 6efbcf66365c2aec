/*
 * Asks for the breadcrumbs at an editor offset by setting a new crumb session, and does nothing
 * when the editor has no text control model or no crumb session.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.editor.getCrumbsSession
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rdclient.document.getTextControlModel

internal class ThinClientCrumbsRequest(private val editor: Editor, private val offset: Int) {
    suspend operator fun invoke() {
        val textControlModel = editor.getTextControlModel() ?: return
        val crumbsSession = textControlModel.getCrumbsSession() ?: return
        crumbsSession.set(CrumbSession(offset, 0))
    }
}
