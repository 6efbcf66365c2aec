// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.platform.ide.bootstrap

import kotlinx.coroutines.CompletableDeferred

/** What the IDE's start knows: whether this is the first start after installing, completed once it is known. */
object StartupUtil {
  @JvmField val isInitialStart: CompletableDeferred<Boolean> = CompletableDeferred(false)
}
