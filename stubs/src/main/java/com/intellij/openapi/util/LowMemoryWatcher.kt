// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.util

import java.util.concurrent.CopyOnWriteArrayList

/** Runs its action when the host reports low memory, until stopped. */
class LowMemoryWatcher private constructor(private val action: Runnable) {
  fun stop() { watchers.remove(this) }

  companion object {
    private val watchers = CopyOnWriteArrayList<LowMemoryWatcher>()

    @JvmStatic fun register(action: Runnable): LowMemoryWatcher = LowMemoryWatcher(action).also { watchers.add(it) }

    /** The host's low-memory signal. */
    @JvmStatic fun onLowMemorySignalReceived() = watchers.forEach { it.action.run() }
  }
}
