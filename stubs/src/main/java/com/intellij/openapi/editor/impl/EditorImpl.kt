// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JScrollPane

/** An editor: its content component inside a scroll pane inside its panel. */
open class EditorImpl(
  override val document: Document,
  override val project: Project? = null,
  override val virtualFile: VirtualFile? = null,
  override val editorKind: EditorKind = EditorKind.MAIN_EDITOR,
) : UserDataHolderBase(), Editor {
  override var isDisposed: Boolean = false
  val contentComponent: EditorComponentImpl = EditorComponentImpl(this)
  val scrollPane: JScrollPane = JScrollPane(contentComponent)
  override val component: JComponent = JPanel(java.awt.BorderLayout()).apply { add(scrollPane) }
  var isPaintingSuppressed: Boolean = false
    private set

  fun suppressPainting(suppress: Boolean) {
    isPaintingSuppressed = suppress
  }
}

class EditorComponentImpl(val editor: EditorImpl) : JComponent()
