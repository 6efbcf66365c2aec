// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.codeInsight.intention.preview

/** What an intention would do, shown before it runs. */
sealed class IntentionPreviewInfo {
  object Empty : IntentionPreviewInfo()
  class Html(val content: String) : IntentionPreviewInfo()
  class CustomDiff(val fileName: String, val originalText: String, val modifiedText: String) : IntentionPreviewInfo()

  companion object {
    @JvmField val EMPTY: IntentionPreviewInfo = Empty
  }
}

/** An intention that describes its own preview. */
interface IntentionPreviewProvider {
  fun generatePreview(): IntentionPreviewInfo
}
