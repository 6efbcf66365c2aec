package com.jetbrains.rdserver.protocol

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

/**
 * Holds the protocol messages for a client's project session until the session can take them:
 * queued before [startDeliveringMessages], delivered at once after.
 */
class PerClientProtocolExtListenerManager {
  private val pending = HashMap<RemoteProjectSessionImpl, MutableList<(Solution) -> Unit>>()
  private val delivering = HashMap<RemoteProjectSessionImpl, Solution>()

  fun deliver(session: RemoteProjectSessionImpl, message: (Solution) -> Unit) {
    val solution = synchronized(this) {
      delivering[session] ?: return run { pending.getOrPut(session) { ArrayList() }.add(message) }
    }
    message(solution)
  }

  fun startDeliveringMessages(session: RemoteProjectSessionImpl, solution: Solution) {
    while (true) {
      val queued = synchronized(this) {
        pending.remove(session) ?: run {
          delivering[session] = solution
          return
        }
      }
      queued.forEach { it(solution) }
    }
  }
}
