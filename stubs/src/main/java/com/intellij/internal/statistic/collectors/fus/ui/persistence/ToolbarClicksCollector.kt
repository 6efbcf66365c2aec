// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.internal.statistic.collectors.fus.ui.persistence

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.diagnostic.Logger
import java.awt.event.MouseEvent

/** Counts clicks on toolbar actions in the statistics log. */
object ToolbarClicksCollector {
  @JvmStatic fun record(action: AnAction, place: String, event: MouseEvent, dataContext: DataContext) =
    Logger.getInstance("#statistics.toolbar.clicks").info("${action.javaClass.name} at $place")
}
