package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.jetbrains.rd.framework.IProtocol

/** The frontend's application session with one host, over [protocol]. */
class FrontendAppSession(clientId: ClientId, val protocol: IProtocol) : ClientAppSessionImpl(clientId, ClientKind.LOCAL)

fun ClientAppSession.getProtocol(): IProtocol = (this as FrontendAppSession).protocol
