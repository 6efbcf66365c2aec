package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.ConsoleInfo
import com.jetbrains.rd.util.reactive.ViewableMap
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The consoles a client is shown, by id; each stays until the scope it was bound to ends. */
class BackendConsoleInfoHost private constructor() {
  val consoles = ViewableMap<Int, ConsoleInfo>()
  private val nextId = AtomicInteger()

  /** Shows [consoleInfo] to the client while [scope] lives and gives its id. */
  fun bindConsoleView(scope: CoroutineScope, consoleInfo: ConsoleInfo): Int {
    val id = nextId.incrementAndGet()
    consoles.putAndTell(id, consoleInfo)
    scope.coroutineContext[Job]?.invokeOnCompletion { consoles.removeAndTell(id) }
    return id
  }

  companion object {
    private val hosts = Collections.synchronizedMap(WeakHashMap<ClientProjectSession, BackendConsoleInfoHost>())

    @JvmStatic fun getInstance(session: ClientProjectSession): BackendConsoleInfoHost = hosts.computeIfAbsent(session) { BackendConsoleInfoHost() }
  }
}
