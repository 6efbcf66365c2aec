// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.util.text

/** String helpers. */
object StringUtil {
  @JvmStatic fun isEmpty(s: String?): Boolean = s.isNullOrEmpty()
  @JvmStatic fun isEmptyOrSpaces(s: String?): Boolean = s.isNullOrBlank()
  @JvmStatic fun isNotEmpty(s: String?): Boolean = !s.isNullOrEmpty()
  @JvmStatic fun escapeXmlEntities(text: String): String =
    text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
}
