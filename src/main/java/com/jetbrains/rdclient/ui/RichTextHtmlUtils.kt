package com.jetbrains.rdclient.ui

/** Turns the backend's attributed documentation text into the HTML the client shows. */
object RichTextHtmlUtils {
  private val attributed = Regex("""<span attr="([a-z_]+)">(.*?)</span>""")

  /** Wraps each attributed part in the HTML style of its attribute; null for blank text. */
  fun highlightAttributedParts(html: String): String? {
    if (html.isBlank()) return null
    return attributed.replace(html) { match ->
      when (match.groupValues[1]) {
        "keyword" -> "<b>${match.groupValues[2]}</b>"
        "comment" -> "<i>${match.groupValues[2]}</i>"
        else -> "<code>${match.groupValues[2]}</code>"
      }
    }
  }
}
