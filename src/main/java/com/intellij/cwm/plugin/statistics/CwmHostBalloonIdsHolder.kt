/*
 * Reports the value string of every CWMHostNotifications.DisplayId constant as a balloon ID for
 * statistics collection.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder

class CwmHostBalloonIdsHolder : BalloonIdsHolder {
  override fun getBalloonIds(): List<String> {
    // The list keeps the enum's declaration order.
    return CWMHostNotifications.DisplayId.values().map {
      it.value
    }
  }
}
