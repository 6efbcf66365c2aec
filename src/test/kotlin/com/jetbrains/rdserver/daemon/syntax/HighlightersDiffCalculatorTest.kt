/*
 * Checks calculateDiff, which takes two RangeHighlighterIterator sequences, old then new. It
 * returns a pair: the old highlighters to drop and the new ones to add, each in start-offset
 * order. Highlighters with equal range and attribute keys count as unchanged even when they are
 * different objects.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.editor.markup.RangeHighlighterImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class HighlightersDiffCalculatorTest {
  private val keyword = TextAttributesKey.createTextAttributesKey("KEYWORD")
  private val string = TextAttributesKey.createTextAttributesKey("STRING")

  private fun highlighter(start: Int, end: Int, vararg keys: TextAttributesKey): RangeHighlighter =
    RangeHighlighterImpl(start, end).apply { textAttributesKeys = arrayOf(*keys) }

  @Test
  fun `the diff holds the removed and changed old highlighters and the added and changed new ones`() {
    val kept = highlighter(0, 5, keyword)
    val changedOld = highlighter(10, 15, string)
    val removed = highlighter(20, 25, keyword)
    val changedNew = highlighter(10, 15, keyword)
    val added = highlighter(30, 35, string)
    val keptAgain = highlighter(0, 5, keyword)

    // Both inputs are unsorted: old starts at 20, 0, 10 and new at 30, 10, 0. The expected lists
    // come out sorted by start.
    val (old, new) = calculateDiff(RangeHighlighterIterator(listOf(removed, kept, changedOld)), RangeHighlighterIterator(listOf(added, changedNew, keptAgain)))

    // The range 10..15 changed its key from STRING to KEYWORD, so it appears in both lists. The
    // range 0..5 matches keptAgain and appears in neither.
    assertEquals(listOf(changedOld, removed), old)
    assertEquals(listOf(changedNew, added), new)
  }

  @Test
  fun `against nothing every highlighter is new, and equal sets give no diff`() {
    val all = listOf(highlighter(0, 3, keyword), highlighter(4, 9, string))
    assertEquals(emptyList<RangeHighlighter>() to all, calculateDiff(RangeHighlighterIterator(emptyList()), RangeHighlighterIterator(all)))
    assertEquals(emptyList<RangeHighlighter>() to emptyList<RangeHighlighter>(), calculateDiff(RangeHighlighterIterator(all), RangeHighlighterIterator(all)))
    // Given the reversed list, the iterator yields it back in start order.
    assertEquals(all, RangeHighlighterIterator(all.reversed()).toList())
  }
}
