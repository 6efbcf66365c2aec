// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.util.Key

object ActionUtil {
  /** Actions shown inside an item, at its right. */
  @JvmField val INLINE_ACTIONS = Key.create<List<AnAction>>("INLINE_ACTIONS")
}
