package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol

/** The protocol of the frontend's session with its host. */
val ClientAppSession.protocol: IProtocol get() = (this as FrontendAppSession).protocol
