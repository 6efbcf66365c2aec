package com.jetbrains.rd.platform.codeWithMe.settings

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.project.Project
import com.intellij.platform.settings.DelegatedSettingsController
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Settings values of the application or of one project, kept in step with the other side of the connection. */
open class RdSettingsStorageService {
  private val values = ConcurrentHashMap<String, String>()
  private val listeners = CopyOnWriteArrayList<(String, String?) -> Unit>()

  fun getValue(key: String): String? = values[key]

  /** Sets a value here and tells the listeners (the side that mirrors it). */
  fun setValue(key: String, value: String?) {
    if (value == null) values.remove(key) else values[key] = value
    listeners.forEach { it(key, value) }
  }

  fun addListener(listener: (key: String, value: String?) -> Unit) {
    listeners.add(listener)
  }
}

/** Hands the host's settings items to the storage service of the application, or of the project it was made for. */
abstract class RdSettingsController(protected val project: Project?) : DelegatedSettingsController {
  protected val componentManager: ComponentManagerEx get() = project ?: ApplicationManager.getApplication()

  abstract fun getStorageService(): RdSettingsStorageService

  abstract fun createProjectController(project: Project): DelegatedSettingsController

  override fun getItem(key: String): String? = getStorageService().getValue(key)

  override fun setItem(key: String, value: String?) = getStorageService().setValue(key, value)

  override fun createChild(project: Project): DelegatedSettingsController = createProjectController(project)
}
