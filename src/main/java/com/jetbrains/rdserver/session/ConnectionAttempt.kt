package com.jetbrains.rdserver.session

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.session.AcceptedConnection
import com.intellij.platform.split.connection.session.ConnectionEndpoint
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope

/** Waits, within [lifetime], for the next connection to the endpoint that [options] describe. */
internal class ConnectionAttempt(private val options: ConnectionEndpoint, private val lifetime: Lifetime) : suspend (CoroutineScope) -> AcceptedConnection? {
  override suspend fun invoke(scope: CoroutineScope): AcceptedConnection? = options.accept(lifetime)
}

/** The session package's log. */
internal object Logs {
  private val logger = Logger.getInstance("#com.jetbrains.rdserver.session")

  fun logger(): Logger = logger
}
