// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.project

import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.util.UserDataHolderBase

/** A project: a folder that the IDE opened. Its services (the class registered in plugin.xml, or the class asked for) are created on first request, with the project when they take it. */
open class Project(val name: String, val basePath: String?) : UserDataHolderBase(), ComponentManagerEx, com.intellij.openapi.Disposable {
  private val services = java.util.concurrent.ConcurrentHashMap<Class<*>, Any>()
  private val disposeActions = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()
  @Volatile var isDisposed: Boolean = false
    private set
  val messageBus = com.intellij.util.messages.MessageBus()

  /** Runs [action] when the project closes. */
  fun whenDisposed(action: () -> Unit) {
    if (isDisposed) action() else disposeActions.add(action)
  }

  override fun dispose() {
    if (isDisposed) return
    isDisposed = true
    disposeActions.reversed().forEach { it() }
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getService(serviceClass: Class<T>): T = services.getOrPut(serviceClass) {
    val type = com.intellij.idea.HostApplication.current?.projectServiceImplementation(serviceClass) ?: serviceClass
    val constructors = type.declaredConstructors.onEach { it.isAccessible = true }
    constructors.firstOrNull { it.parameterTypes.contentEquals(arrayOf(Project::class.java)) }?.newInstance(this)
    ?: constructors.first { it.parameterCount == 0 }.newInstance()
  } as T
}

/** Opens projects by path; the same path gives the same project. */
open class ProjectManager {
  val defaultProject: Project = Project("Default", null)
  private val open = java.util.concurrent.ConcurrentHashMap<String, Project>()

  fun loadAndOpenProject(path: String): Project {
    val file = java.io.File(path)
    require(file.isDirectory) { "Not a folder: $path" }
    var opened: Project? = null
    val project = open.computeIfAbsent(file.canonicalPath) { Project(file.name, it).also { opened = it } }
    // A newly opened project gets the registered post-startup activities.
    opened?.let { kotlinx.coroutines.runBlocking { StartupActivities.run(it) } }
    return project
  }

  val openProjects: Array<Project> get() = open.values.toTypedArray()

  companion object {
    @JvmStatic fun getInstance(): ProjectManager = com.intellij.openapi.application.ApplicationManager.getApplication().getService(ProjectManager::class.java)
  }
}

/** The post-startup activities registered in plugin.xml. */
object StartupActivities {
  suspend fun run(project: Project) {
    // As the host does, an activity that fails to load or to run is logged and the others still run.
    for (factory in com.intellij.idea.HostApplication.current?.extensionFactories("com.intellij.postStartupActivity").orEmpty()) {
      try {
        (factory() as com.intellij.openapi.startup.ProjectActivity).execute(project)
      }
      catch (t: Throwable) {
        if (t is kotlinx.coroutines.CancellationException) throw t
        com.intellij.openapi.diagnostic.Logger.getInstance(StartupActivities::class.java).error("A post-startup activity failed", t)
      }
    }
  }
}
