package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.jetbrains.rd.framework.IProtocol

/** The backend's session of a connected client, bound to the protocol of its connection. */
open class RemoteAppSessionImpl(clientId: ClientId, val protocol: IProtocol, type: ClientKind) : ClientAppSessionImpl(clientId, type)

/** The protocol of a remote client's session. */
fun ClientAppSession.getProtocol(): IProtocol = (this as RemoteAppSessionImpl).protocol

@get:JvmName("protocolOf")
val ClientAppSession.protocol: IProtocol get() = getProtocol()
