package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.requests.RdPatchEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** The client request being run: the session it came from. */
class RequestExecutionContext(val appSession: ClientAppSession)

/** The patch engine of a client session and the scope its work runs in. */
class BackendPatchEngineHost(val session: ClientAppSession) {
  val engine = RdPatchEngine()
  val scope: CoroutineScope = CoroutineScope(SupervisorJob())

  fun dispose() = scope.cancel()

  companion object {
    @JvmStatic fun getInstance(session: ClientAppSession): BackendPatchEngineHost = session.getService(BackendPatchEngineHost::class.java)
  }
}

fun getEngine(session: ClientAppSession): RdPatchEngine = BackendPatchEngineHost.getInstance(session).engine
