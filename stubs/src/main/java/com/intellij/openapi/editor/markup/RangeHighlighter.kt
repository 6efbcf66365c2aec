// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.editor.markup

import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.util.UserDataHolderBase

/** A marked range of a document. */
interface RangeHighlighter : UserDataHolder {
  val startOffset: Int
  val endOffset: Int
}

class RangeHighlighterImpl(override val startOffset: Int, override val endOffset: Int) : UserDataHolderBase(), RangeHighlighter
