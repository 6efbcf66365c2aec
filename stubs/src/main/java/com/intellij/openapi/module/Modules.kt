// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

/** A module of a project: a folder with its own settings. */
class Module(val name: String, val moduleFilePath: String, val contentRoot: String)

/** The project's modules. */
class ModuleManager {
  val modules = java.util.concurrent.CopyOnWriteArrayList<Module>()
  companion object {
    @JvmStatic fun getInstance(project: Project): ModuleManager = project.getService(ModuleManager::class.java)
  }
}

class ModuleGrouper private constructor(private val project: Project) {
  fun getAllModules(): List<Module> = ModuleManager.getInstance(project).modules

  companion object {
    @JvmStatic fun instanceFor(project: Project) = ModuleGrouper(project)
  }
}

object ModuleUtilCore {
  /** The module whose content root holds the element's file. */
  @JvmStatic fun findModuleForPsiElement(element: PsiElement): Module? {
    val path = (element as? com.intellij.psi.PsiFileSystemItem)?.virtualFile?.path ?: element.containingFile?.virtualFile?.path ?: return null
    return ModuleManager.getInstance(element.project).modules.filter { path.startsWith(it.contentRoot) }.maxByOrNull { it.contentRoot.length }
  }
}
