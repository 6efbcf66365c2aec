// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.editor

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.util.Key

/** Which client an editor belongs to. */
object ClientEditorManager {
  private val CLIENT_ID = Key.create<ClientId>("ClientEditorManager.clientId")

  @JvmStatic fun getClientId(editor: Editor): ClientId? = editor.getUserData(CLIENT_ID)
  @JvmStatic fun assignClientId(editor: Editor, clientId: ClientId?) = editor.putUserData(CLIENT_ID, clientId)
}
