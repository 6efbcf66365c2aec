package com.jetbrains.thinclient.lux

import com.intellij.platform.split.connection.statistics.entity.data.EntityStatisticsData
import com.intellij.platform.split.connection.statistics.wire.WireStatsMode
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.util.concurrent.ConcurrentHashMap

/** The wire's traffic counters, in the mode the user chose. */
class WireStats(private val mode: WireStatsMode) {
  private val entities = ConcurrentHashMap<Long, EntityStatisticsData>()

  fun getMode(): WireStatsMode = mode

  fun statisticsFor(entityId: Long): EntityStatisticsData = entities.computeIfAbsent(entityId) { EntityStatisticsData(it) }
}

/** Shows the backend's windows on the client. */
class LuxClientService {
  @Volatile var wireStats: WireStats? = null

  /** A panel that mirrors [model] while [lifetime] lasts. */
  fun createPanel(lifetime: Lifetime, model: LxPanel): LuxFrontendPanel {
    val panel = LuxFrontendPanel(model.location)
    panel.adapter = LuxFrontendPanelAdapter(lifetime, panel, model)
    return panel
  }

  companion object {
    private val instance = LuxClientService()
    fun getInstance(): LuxClientService = instance
  }
}
