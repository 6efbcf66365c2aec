// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.HostApplication
import com.intellij.openapi.components.ComponentManagerEx
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

enum class ClientKind { LOCAL, CONTROLLER, GUEST, REMOTE, ALL }

/** The application-level part of one client's session. */
interface ClientAppSession : ComponentManagerEx {
  val clientId: ClientId
  val type: ClientKind
  val isGuest: Boolean get() = type == ClientKind.GUEST
  val isController: Boolean get() = type == ClientKind.CONTROLLER
  /** The session's parts for the open projects. */
  val projectSessions: List<ClientProjectSession> get() = emptyList()
}

/** The project-level part of one client's session. */
interface ClientProjectSession : ComponentManagerEx {
  val project: com.intellij.openapi.project.Project
  val appSession: ClientAppSession
  val clientId: ClientId get() = appSession.clientId
  val isController: Boolean get() = appSession.isController
  val isGuest: Boolean get() = appSession.isGuest
}

/** A session whose services are the client-session services of plugin.xml, made for it with the session as argument. */
abstract class ClientAppSessionImpl(override val clientId: ClientId, override val type: ClientKind) : ClientAppSession {
  private val services = ConcurrentHashMap<Class<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getService(serviceClass: Class<T>): T =
    services.getOrPut(serviceClass) { HostApplication.current!!.createClientService(serviceClass, this) } as T
}

/** Keeps the open client sessions. */
open class ClientSessionsManager {
  private val projectSessions = CopyOnWriteArrayList<ClientProjectSession>()

  /** The project sessions of this project, registered until their disposables are disposed. */
  val projectSessionList: List<ClientProjectSession> get() = projectSessions

  fun registerSession(disposable: com.intellij.openapi.Disposable, session: ClientProjectSession) {
    projectSessions.add(session)
    com.intellij.openapi.util.Disposer.register(disposable) { projectSessions.remove(session) }
  }

  /** Registers [session] until [disposable] is disposed. */
  fun registerSession(disposable: com.intellij.openapi.Disposable, session: ClientAppSession) {
    Companion.registerSession(session)
    com.intellij.openapi.util.Disposer.register(disposable) { Companion.unregisterSession(session) }
  }

  companion object {
    private val sessions = CopyOnWriteArrayList<ClientAppSession>()

    @JvmStatic fun registerSession(session: ClientAppSession) { sessions.add(session) }
    @JvmStatic fun unregisterSession(session: ClientAppSession) { sessions.remove(session) }
    @JvmStatic fun getAppSession(clientId: ClientId): ClientAppSession? = sessions.firstOrNull { it.clientId == clientId }
    @JvmStatic fun getProjectSession(project: com.intellij.openapi.project.Project, clientId: ClientId): ClientProjectSession? =
      getAppSession(clientId)?.projectSessions?.firstOrNull { it.project === project }

    /** The sessions of [kind]: [ClientKind.REMOTE] takes controllers and guests, [ClientKind.ALL] takes all. */
    @JvmStatic fun getAppSessions(kind: ClientKind): List<ClientAppSession> = sessions.filter {
      kind == ClientKind.ALL || it.type == kind || (kind == ClientKind.REMOTE && it.type != ClientKind.LOCAL)
    }
  }
}

object ClientSessionsUtil {
  /** The session of the client that this process serves: the local one. */
  @JvmStatic fun getCurrentSession(@Suppress("UNUSED_PARAMETER") application: com.intellij.openapi.application.Application): ClientAppSession =
    ClientSessionsManager.getAppSessions(ClientKind.LOCAL).firstOrNull() ?: error("No local client session")

  /** Runs [action] for each session of [kind]. */
  @JvmStatic fun forEachSession(@Suppress("UNUSED_PARAMETER") application: com.intellij.openapi.application.Application, kind: ClientKind, action: (ClientAppSession) -> Unit) =
    ClientSessionsManager.getAppSessions(kind).forEach(action)
}
