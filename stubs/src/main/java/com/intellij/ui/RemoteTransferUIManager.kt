// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ui

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import javax.swing.JComponent

/** What a component or editor says about how it is shown to a remote client. */
object RemoteTransferUIManager {
  private const val FORBID_BE_CONTROLIZATION = "RemoteTransferUIManager.forbidBeControlizationInLux"
  private const val WELL_BE_CONTROLIZABLE = "RemoteTransferUIManager.wellBeControlizable"
  private val FORBID_EDITOR = Key.create<Boolean>(FORBID_BE_CONTROLIZATION)

  @JvmStatic fun forbidBeControlizationInLux(component: JComponent) = component.putClientProperty(FORBID_BE_CONTROLIZATION, true)
  @JvmStatic fun forbidBeControlizationInLux(editor: Editor) = editor.putUserData(FORBID_EDITOR, true)
  @JvmStatic fun setWellBeControlizable(component: JComponent) = component.putClientProperty(WELL_BE_CONTROLIZABLE, true)

  @JvmStatic fun isBeControlizationForbiddenInLux(component: JComponent): Boolean = component.getClientProperty(FORBID_BE_CONTROLIZATION) == true
  @JvmStatic fun isBeControlizationForbiddenInLux(editor: Editor): Boolean = editor.getUserData(FORBID_EDITOR) == true
  @JvmStatic fun isWellBeControlizable(component: JComponent): Boolean = component.getClientProperty(WELL_BE_CONTROLIZABLE) == true
}
