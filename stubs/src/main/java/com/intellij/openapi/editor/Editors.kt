// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.editor

import javax.swing.JComponent

enum class EditorKind { UNTYPED, MAIN_EDITOR, CONSOLE, PREVIEW, DIFF }

/** A text editor. */
interface Editor {
  val isDisposed: Boolean
  val component: JComponent
  val editorKind: EditorKind
}
