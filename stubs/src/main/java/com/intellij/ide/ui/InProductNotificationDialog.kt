// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide.ui

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import javax.swing.JComponent
import javax.swing.JLabel

/** The host's dialog for an in-product notice, shown when the ide.in.product.notifications property allows. */
class InProductNotificationDialog(project: Project?, private val id: Int, private val timestamp: Long) : DialogWrapper(project) {
  var isHandled: Boolean = false
    private set

  init {
    setTitle("Notice $id")
    init()
  }

  override fun createCenterPanel(): JComponent = JLabel("Notice $id of " + java.util.Date(timestamp))

  /** Marks the notice as answered once the dialog closed with OK. */
  fun handleAction() {
    if (isOK()) isHandled = true
  }

  companion object {
    @JvmStatic fun enabled(): Boolean = System.getProperty("ide.in.product.notifications", "true").toBoolean()
  }
}
