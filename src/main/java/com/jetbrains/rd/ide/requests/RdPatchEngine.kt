package com.jetbrains.rd.ide.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.CompletableDeferred

/** The changes of one patch, in order. */
class ChangeScope {
  val changes = mutableListOf<RdPatchItem>()

  fun pushChange(item: RdPatchItem) {
    changes.add(item)
  }
}

/** Gathers the backend's changes into patches and sends each patch to the client when its session closes. */
class RdPatchEngine {
  /** An open patch; it completes when it is sent. */
  class Session(val key: String) {
    val changeScope = ChangeScope()
    internal val completed = CompletableDeferred<Unit>()
    suspend fun awaitCompleted() = completed.await()
  }

  class Token(val session: Session)

  /** The patches sent to the client. */
  val sent = Signal<List<RdPatchItem>>()

  var currentSession: Session? = null
    private set

  private val looseChanges = ChangeScope()

  /** Where changes go now: the open patch, or the changes sent with the next one. */
  val currentChangeScope: ChangeScope get() = currentSession?.changeScope ?: looseChanges

  /** Opens a patch under [key]; an open one is sent first unless [accumulate] keeps adding to it. */
  fun openAccumulatingSession(accumulate: Boolean, key: String, session: ClientAppSession): Token {
    val open = currentSession
    if (open != null && accumulate) return Token(open)
    if (open != null) closeCurrentSession(open.key)
    return Token(Session(key).also {
      it.changeScope.changes.addAll(looseChanges.changes)
      looseChanges.changes.clear()
      currentSession = it
    })
  }

  /** Sends the open patch. */
  fun closeCurrentSession(key: String) {
    val open = currentSession ?: return
    currentSession = null
    sent.fire(open.changeScope.changes.toList())
    open.completed.complete(Unit)
  }
}
