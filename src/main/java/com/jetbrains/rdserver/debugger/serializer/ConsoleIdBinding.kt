package com.jetbrains.rdserver.debugger.serializer

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.jetbrains.codeWithMe.model.ConsoleInfo
import com.jetbrains.rdserver.debugger.BackendConsoleInfoHost

// Binds the console to the debug session's coroutine scope and yields the console id.
private class ConsoleIdBinding(
  private val projectSession: ClientProjectSession,
  private val debugSession: XDebugSessionImpl,
  private val consoleInfo: ConsoleInfo,
) {
  suspend fun invoke(): Int {
    return BackendConsoleInfoHost.getInstance(projectSession).bindConsoleView(debugSession.coroutineScope, consoleInfo)
  }
}
