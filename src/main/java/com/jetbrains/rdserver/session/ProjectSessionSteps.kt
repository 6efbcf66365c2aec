package com.jetbrains.rdserver.session

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import kotlinx.coroutines.CoroutineScope

/** The first step of a project session's start: the client's listener learns of the session, until [lifetime] ends. */
internal fun CoroutineScope.ListenerRegistrationCoroutine(clientListener: RemoteClientSessionListener,
                                                          lifetime: LifetimeDefinition,
                                                          projectSession: RemoteProjectSessionImpl) {
  clientListener.projectSessionOpened(projectSession, lifetime)
}

/** The client learns that the project's messages flow. */
internal fun CoroutineScope.MessageDeliveryCoroutine(solution: Solution) {
  solution.isLoaded.set(true)
}

/** The last step: when [lifetime] ends, the messages stop and the session closes. */
internal fun CoroutineScope.SessionTeardownCoroutine(clientListener: RemoteClientSessionListener,
                                                     lifetime: LifetimeDefinition,
                                                     projectSession: RemoteProjectSessionImpl,
                                                     solution: Solution) {
  lifetime.onTermination {
    solution.isLoaded.set(false)
    clientListener.projectSessionClosed(projectSession)
  }
}
