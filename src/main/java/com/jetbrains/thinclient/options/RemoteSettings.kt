package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/** Marks the settings pages that the backend serves. */
interface RemoteConfigurableMarker

/**
 * Components of backend pages that the settings dialog has shown lately, newest first; the oldest beyond [capacity] are
 * let go, and their owner disposes them when they are not shown.
 */
class DirectTransferComponentsCache(private val capacity: Int) {
  private val entries = LinkedHashMap<JComponent, () -> Unit>()

  @Synchronized fun putAsFirst(component: JComponent, dispose: () -> Unit) {
    entries.remove(component)
    val rest = LinkedHashMap(entries)
    entries.clear()
    entries[component] = dispose
    entries.putAll(rest)
    while (entries.size > capacity) {
      val oldest = entries.keys.last()
      entries.remove(oldest)?.invoke()
    }
  }

  @Synchronized fun remove(component: JComponent) {
    entries.remove(component)
  }

  @Synchronized fun contains(component: JComponent): Boolean = component in entries
}

/** The client session's remote settings: one cache of page components for each project (or none). */
class ThinClientRemoteSettingsManager(private val session: ClientAppSession) : Disposable {
  private val caches = ConcurrentHashMap<String, DirectTransferComponentsCache>()

  fun getDirectTransferComponentsCache(project: Project?): DirectTransferComponentsCache =
    caches.computeIfAbsent(project?.basePath ?: project?.name ?: "") { DirectTransferComponentsCache(CACHED_PAGES) }

  override fun dispose() {
    caches.clear()
  }

  companion object {
    const val CACHED_PAGES: Int = 5
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager = session.getService(ThinClientRemoteSettingsManager::class.java)
  }
}

/** Finds the settings pages of a client session by id. */
class ThinClientRemoteSettingsConfigurationGroupsHelper(private val session: ClientAppSession) {
  private val configurables = ConcurrentHashMap<String, SearchableConfigurable>()

  fun register(configurable: SearchableConfigurable) {
    configurables[configurable.id] = configurable
  }

  fun getConfigurableFromId(project: Project?, id: String): Configurable? = configurables[id]

  /** The client's pages for the backend's pages of a settings session, each registered by its id. */
  fun createConfigurables(settingsSession: RemoteSettingsSession, infos: List<ConfigurableInfo>): List<SearchableConfigurable> =
    infos.map { info -> ThinClientRemoteConfigurable(settingsSession, session, info).also { register(it) } }

  companion object {
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper =
      session.getService(ThinClientRemoteSettingsConfigurationGroupsHelper::class.java)
  }
}

/** A remote page with a local page added under it: the parent's content with the child's settings applied with it. */
class ThinClientCompositeConfigurableWrapper(private val parent: HierarchicalConfigurable, private val child: Configurable) :
  HierarchicalConfigurable by parent {
  override fun isModified(): Boolean = parent.isModified() || child.isModified()

  override fun apply() {
    parent.apply()
    child.apply()
  }

  override fun reset() {
    parent.reset()
    child.reset()
  }

  override fun disposeUIResources() {
    child.disposeUIResources()
    parent.disposeUIResources()
  }
}
