package com.intellij.codeWithMe

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Identifies a client of the IDE: the local user or a connected guest. */
data class ClientId(val value: String) {
  companion object {
    /** The local user's id. */
    val localId: ClientId = ClientId("Host")
  }
}

/** Carries a client id in a coroutine context. */
class ClientIdContextElement(val clientId: ClientId) : AbstractCoroutineContextElement(ClientIdContextElement) {
  companion object Key : CoroutineContext.Key<ClientIdContextElement>
}

fun ClientId.asContextElement(): CoroutineContext = ClientIdContextElement(this)
