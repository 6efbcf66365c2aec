package com.jetbrains.rdserver.core

import com.intellij.idea.HostApplication
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/** A remote client's session of one open project. */
class RemoteProjectSessionImpl(val appSession: RemoteAppSessionImpl, val project: Project) {
  /** Creates, in [scope], the client-session services registered to be made ahead of their first request. */
  fun preloadServices(scope: CoroutineScope) {
    for (serviceClass in HostApplication.current?.preloadedClientServices.orEmpty()) {
      scope.launch { appSession.getService(serviceClass) }
    }
  }
}

/** Keeps the project sessions that a client has open, each until its lifetime ends. */
class RemoteClientSessionListener(val appSession: RemoteAppSessionImpl) {
  private val sessions = CopyOnWriteArrayList<RemoteProjectSessionImpl>()

  val openProjectSessions: List<RemoteProjectSessionImpl> get() = sessions.toList()

  fun projectSessionOpened(session: RemoteProjectSessionImpl, lifetime: Lifetime) {
    sessions.add(session)
    lifetime.onTermination { projectSessionClosed(session) }
  }

  fun projectSessionClosed(session: RemoteProjectSessionImpl) {
    sessions.remove(session)
  }
}
