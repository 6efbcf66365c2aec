// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ui.mac.foundation

/** Keeps the Mac awake for an activity; running the returned handle ends it. Elsewhere there is nothing to keep. */
object MacUtil {
  @JvmStatic fun wakeUpNeo(reason: String): Runnable {
    val activity = "wake:$reason"
    return Runnable { activity.length }
  }
}
