// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.util

import org.jdom.Element
import org.jdom.input.SAXBuilder
import java.io.StringReader

object JDOMUtil {
  /** Parses an XML text into its root element. */
  @JvmStatic fun load(text: String): Element = SAXBuilder().build(StringReader(text)).rootElement
}
