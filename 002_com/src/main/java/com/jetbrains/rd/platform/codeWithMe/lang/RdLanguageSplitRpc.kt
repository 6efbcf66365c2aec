package com.jetbrains.rd.platform.codeWithMe.lang

import java.util.concurrent.ConcurrentSkipListSet

/** The backend's side of the language split: the plugins whose language support is split between backend and frontend. */
class RdLanguageSplitRpc {
  private val pluginIds = ConcurrentSkipListSet<String>()

  /** Called on the backend when a split language plugin loads. */
  fun registerPlugin(pluginId: String) {
    pluginIds.add(pluginId)
  }

  suspend fun getPluginIdList(): List<String> = pluginIds.toList()

  companion object {
    private val instance = RdLanguageSplitRpc()
    fun getInstance(): RdLanguageSplitRpc = instance
  }
}
