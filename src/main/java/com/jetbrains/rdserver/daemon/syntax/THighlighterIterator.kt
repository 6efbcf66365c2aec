/*
 * Defines a cursor over highlighters that exposes the current one's range and attribute keys, and
 * an implementation for range highlighters. A caller checks atEnd, reads current, start, end and
 * the keys, and then calls advance.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter

/** Walks highlighters in the order of their ranges. */
interface THighlighterIterator<T> {
  val current: T
  val start: Int
  val end: Int
  val textAttributesKeys: Array<TextAttributesKey>?
  fun atEnd(): Boolean
  fun advance()
  fun dispose() {}
}

/** Walks [highlighters] by start offset, then end offset. */
class RangeHighlighterIterator(highlighters: Collection<RangeHighlighter>) : THighlighterIterator<RangeHighlighter> {
  /**
   * Sorted once, at construction: ranges (5,9), (2,7) and (5,6) are visited as (2,7), (5,6),
   * (5,9).
   */
  private val sorted = highlighters.sortedWith(compareBy<RangeHighlighter>({ it.startOffset }, { it.endOffset }))
  private var index = 0

  override val current: RangeHighlighter get() = sorted[index]
  override val start: Int get() = current.startOffset
  override val end: Int get() = current.endOffset
  override val textAttributesKeys: Array<TextAttributesKey>? get() = current.textAttributesKeys
  override fun atEnd(): Boolean = index >= sorted.size
  override fun advance() {
    index++
  }
}
