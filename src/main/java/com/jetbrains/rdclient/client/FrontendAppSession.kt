package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.framework.IProtocol
import kotlinx.coroutines.launch

/** The frontend's application session with one host, over [protocol]. */
class FrontendAppSession(clientId: ClientId, val protocol: IProtocol) : ClientAppSessionImpl(clientId, ClientKind.LOCAL) {
  @Volatile var isDisposed: Boolean = false
    private set

  /** Makes the session's registered client services. */
  fun registerComponents() {
    com.intellij.openapi.client.ClientSessionsManager.registerSession(this)
  }

  /** Creates the registered client services of the session ahead of their first use. */
  fun preloadServices(scope: kotlinx.coroutines.CoroutineScope) {
    scope.launch { com.intellij.idea.HostApplication.current?.clientServiceClasses()?.forEach { getService(it) } }
  }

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

/** The session of the frontend with the host at the other end of [protocol]. */
@Suppress("UNUSED_PARAMETER")
fun createAppSession(clientId: ClientId, application: com.intellij.openapi.application.impl.ApplicationImpl, protocol: IProtocol): FrontendAppSession =
  FrontendAppSession(clientId, protocol)

/** The default project of the frontend in the host session. */
fun createDefaultProjectSession(appSession: FrontendAppSession): FrontendProjectSession =
  createProjectSession(com.intellij.openapi.project.ProjectManager.getInstance().defaultProject, appSession)
