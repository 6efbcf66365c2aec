package com.intellij.codeWithMe

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Identifies a client of the IDE: the local user or a connected guest. */
data class ClientId(val value: String) {
  companion object {
    /** The local user's id. */
    val localId: ClientId = ClientId("Host")

    private val currentId = ThreadLocal.withInitial { localId }

    /** The client whose request the current thread serves; the local user by default. */
    val current: ClientId get() = currentId.get()

    val currentOrNull: ClientId? get() = currentId.get()

    /** A coroutine context that carries the current client's id. */
    fun coroutineContext(): CoroutineContext = current.asContextElement()

    /** Runs [action] on behalf of the client [clientId]. */
    fun <T> withClientId(clientId: ClientId, action: () -> T): T {
      val previous = currentId.get()
      currentId.set(clientId)
      try {
        return action()
      }
      finally {
        currentId.set(previous)
      }
    }
  }
}

/** Carries a client id in a coroutine context. */
class ClientIdContextElement(val clientId: ClientId) : AbstractCoroutineContextElement(ClientIdContextElement) {
  companion object Key : CoroutineContext.Key<ClientIdContextElement>
}

fun ClientId.asContextElement(): CoroutineContext = ClientIdContextElement(this)
