package com.jetbrains.thinclient

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rdclient.client.FrontendAppSession

/** The frontend's session with its backend, once connected. */
fun getFrontendAppSessionOrNull(): ClientAppSession? =
  ClientSessionsManager.getAppSessions(ClientKind.ALL).firstOrNull { it is FrontendAppSession }
