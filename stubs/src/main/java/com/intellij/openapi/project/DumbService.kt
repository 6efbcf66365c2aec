// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.project

/** Whether the project's indexes are being built; this host builds none, so it is never dumb. */
class DumbService private constructor(val project: Project) {
  val isDumb: Boolean get() = false

  /** Whether [action] may run now: any action may while the project is not dumb. */
  fun isUsableInCurrentContext(action: Any): Boolean = !isDumb || action is DumbAware

  companion object {
    private val services = java.util.concurrent.ConcurrentHashMap<Project, DumbService>()
    @JvmStatic fun getInstance(project: Project): DumbService = services.getOrPut(project) { DumbService(project) }
  }
}

