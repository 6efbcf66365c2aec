package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData

var RangeHighlighter.textAttributesKeys: Array<TextAttributesKey>? by userData()

// The text ranges of source and destination iterators is coming in the same order
// and as soon as we need to find the difference between two iterators
// we can walk in parallel iteratively saving old and new highlighters and removing equal ranges
fun <TOld, TNew> calculateDiff(old: THighlighterIterator<TOld>, iterator: THighlighterIterator<TNew>): Pair<List<TOld>, List<TNew>> {
    val oldItems = mutableListOf<TOld>()
    val newItems = mutableListOf<TNew>()

    while (!old.atEnd() || !iterator.atEnd()) {
        // old highlighters starting before the current new one are gone
        while (!old.atEnd() && (iterator.atEnd() || old.start < iterator.start)) {
            oldItems.add(old.current)
            old.advance()
        }
        // new highlighters ending before the current old one are added
        while (!iterator.atEnd() && (old.atEnd() || old.end > iterator.end)) {
            newItems.add(iterator.current)
            iterator.advance()
        }

        if (old.atEnd() || iterator.atEnd()) continue

        val rangesEqual = old.start == iterator.start && old.end == iterator.end
        val isEqualMarkup = rangesEqual && old.textAttributesKeys.contentEquals(iterator.textAttributesKeys)
        if (!isEqualMarkup) {
            oldItems.add(old.current)
            newItems.add(iterator.current)
        }

        iterator.advance()
        old.advance()
    }

    assert(old.atEnd() && iterator.atEnd())
    return oldItems to newItems
}

fun <T: Any> THighlighterIterator<T>.toList(): List<T> {
    val result = mutableListOf<T>()
    try {
        while (!atEnd()) {
            result.add(current)
            advance()
        }
    } finally {
        dispose()
    }

    return result
}
