// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.codeInsight.intention.impl.preview

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInsight.intention.preview.IntentionPreviewProvider
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import java.util.concurrent.Callable

/** Computes an intention's preview: its own when it gives one, none otherwise. */
class IntentionPreviewComputable(val project: Project, val action: IntentionAction, val file: PsiFile, val editor: Editor, val fixOffset: Int) :
  Callable<IntentionPreviewInfo> {
  override fun call(): IntentionPreviewInfo = (action as? IntentionPreviewProvider)?.generatePreview() ?: IntentionPreviewInfo.EMPTY
}
