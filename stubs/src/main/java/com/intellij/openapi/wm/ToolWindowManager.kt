// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.wm

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

/** The project's tool windows, the registered project service. */
abstract class ToolWindowManager {
  abstract val toolWindowIds: Array<String>
  abstract fun getToolWindow(id: String?): ToolWindow?

  companion object {
    @JvmStatic fun getInstance(project: Project): ToolWindowManager = project.getService(ToolWindowManager::class.java)
  }
}

/** Makes the content of a tool window. */
interface ToolWindowFactory {
  fun shouldBeAvailable(project: Project): Boolean = true
  fun init(toolWindow: ToolWindow) {}
  suspend fun manage(toolWindow: ToolWindow, toolWindowManager: ToolWindowManager) {}
  fun createToolWindowContent(project: Project, toolWindow: ToolWindow)
}

/** A tool window registered in plugin.xml: its id and the class of its factory. */
class ToolWindowEP(val id: String = "", val factoryClass: String = "") {
  fun getToolWindowFactory(): ToolWindowFactory = Class.forName(factoryClass).getDeclaredConstructor().newInstance() as ToolWindowFactory

  companion object {
    val EP_NAME = ExtensionPointName.create<ToolWindowEP>("com.intellij.toolWindow")
  }
}
