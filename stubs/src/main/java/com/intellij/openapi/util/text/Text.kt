// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.util.text

/** A piece of HTML: plain text is escaped, raw text is kept. */
class HtmlChunk private constructor(private val html: String) {
  fun wrapWith(tag: HtmlChunk): HtmlChunk {
    val name = tag.html.substringAfter('<').substringBefore('>').substringBefore(' ')
    return HtmlChunk(tag.html.substringBeforeLast("</") + html + "</$name>")
  }
  fun wrapWith(tag: String): HtmlChunk = wrapWith(tag(tag))
  fun bold(): HtmlChunk = wrapWith("b")
  override fun toString(): String = html

  companion object {
    @JvmStatic fun raw(html: String): HtmlChunk = HtmlChunk(html)
    @JvmStatic fun text(text: String): HtmlChunk = HtmlChunk(StringUtil.escapeXmlEntities(text))
    @JvmStatic fun tag(name: String): HtmlChunk = HtmlChunk("<$name></$name>")
    @JvmStatic fun div(style: String): HtmlChunk = HtmlChunk("<div style=\"$style\"></div>")
    @JvmStatic fun div(): HtmlChunk = tag("div")
    @JvmStatic fun html(): HtmlChunk = tag("html")
    @JvmStatic fun br(): HtmlChunk = HtmlChunk("<br/>")
  }
}
