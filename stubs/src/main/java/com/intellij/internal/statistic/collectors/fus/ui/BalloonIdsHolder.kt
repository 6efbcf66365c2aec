// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.internal.statistic.collectors.fus.ui

/** Lists the ids of a plug-in's balloon notices, which usage statistics may report. */
interface BalloonIdsHolder {
  fun getBalloonIds(): List<String>
}
