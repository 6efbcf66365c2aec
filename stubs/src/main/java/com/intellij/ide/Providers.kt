// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import javax.swing.JComponent

interface CopyProvider {
  fun performCopy(dataContext: DataContext)
  fun isCopyEnabled(dataContext: DataContext): Boolean
}

interface CutProvider {
  fun performCut(dataContext: DataContext)
  fun isCutEnabled(dataContext: DataContext): Boolean
}

interface PasteProvider {
  fun performPaste(dataContext: DataContext)
  fun isPasteEnabled(dataContext: DataContext): Boolean
}

interface DeleteProvider {
  fun deleteElement(dataContext: DataContext)
  fun canDeleteElement(dataContext: DataContext): Boolean
}

/** The folders where new files of a view go. */
interface IdeView {
  fun getDirectories(): Array<PsiDirectory>
  fun getOrChooseDirectory(): PsiDirectory?
}

/** Copy, cut and paste of a component's selected elements: the host's clipboard holds the elements. */
open class CopyPasteDelegator(val project: Project, val component: JComponent) {
  open fun getSelectedElements(dataContext: DataContext): Array<out PsiElement> = emptyArray()

  val copyProvider: CopyProvider = object : CopyProvider {
    override fun performCopy(dataContext: DataContext) { clipboard = getSelectedElements(dataContext).toList() }
    override fun isCopyEnabled(dataContext: DataContext) = getSelectedElements(dataContext).isNotEmpty()
  }
  val cutProvider: CutProvider = object : CutProvider {
    override fun performCut(dataContext: DataContext) { clipboard = getSelectedElements(dataContext).toList() }
    override fun isCutEnabled(dataContext: DataContext) = getSelectedElements(dataContext).isNotEmpty()
  }
  val pasteProvider: PasteProvider = object : PasteProvider {
    override fun performPaste(dataContext: DataContext) {}
    override fun isPasteEnabled(dataContext: DataContext) = clipboard.isNotEmpty()
  }

  companion object {
    @JvmStatic var clipboard: List<PsiElement> = emptyList()
      private set
  }
}
