// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.editor.actionSystem

import com.intellij.openapi.editor.Document

/** Groups the commands of one document. */
class DocCommandGroupId private constructor(val document: Document) {
  companion object {
    @JvmStatic fun noneGroupId(document: Document) = DocCommandGroupId(document)
  }
}
