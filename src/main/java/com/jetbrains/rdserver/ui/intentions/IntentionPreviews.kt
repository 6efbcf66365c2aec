package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo

/** The preview for the client, or null for a kind the client does not show. */
internal fun IntentionPreviewInfo.toRd(): RdIntentionPreviewInfo? = when (this) {
  is IntentionPreviewInfo.Html -> RdIntentionPreviewInfo.Html(content)
  is IntentionPreviewInfo.CustomDiff -> RdIntentionPreviewInfo.Diff(fileName, originalText, modifiedText)
  else -> null
}

/** The marker of the user interaction in which a client runs an intention from its Alt+Enter menu. */
internal data class IntentionActionFeelLuckyUiMarker(val actionClass: String, val text: String) {
  companion object {
    fun createToken(action: IntentionAction) = IntentionActionFeelLuckyUiMarker(action.javaClass.name, action.text)
  }
}
