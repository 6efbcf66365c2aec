package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.framework.IProtocol

/** The frontend's application session with one host, over [protocol]. */
class FrontendAppSession(clientId: ClientId, val protocol: IProtocol) : ClientAppSessionImpl(clientId, ClientKind.LOCAL) {
  @Volatile var isDisposed: Boolean = false
    private set

  fun dispose() {
    isDisposed = true
    ClientSessionsManager.unregisterSession(this)
  }
}

fun ClientAppSession.getProtocol(): IProtocol = (this as FrontendAppSession).protocol

/** The frontend's session with its host, once connected. */
@Suppress("UnusedReceiverParameter")
fun Application.getFrontendSessionOrNull(): FrontendAppSession? =
  ClientSessionsManager.getAppSessions(ClientKind.ALL).filterIsInstance<FrontendAppSession>().firstOrNull()
