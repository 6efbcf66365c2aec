// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.editor.colors

/** A named kind of text look (keyword, string, error...); one instance a name. */
class TextAttributesKey private constructor(val externalName: String) {
  override fun toString(): String = externalName

  companion object {
    private val keys = java.util.concurrent.ConcurrentHashMap<String, TextAttributesKey>()
    @JvmStatic fun createTextAttributesKey(externalName: String): TextAttributesKey = keys.getOrPut(externalName) { TextAttributesKey(externalName) }
  }
}
