package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.registry.Registry

/** How the debugger reaches a client. */
object BackendDebuggerHost {
  /** Whether the client sees the debugger tool window mirrored as pixels rather than through its own model. */
  fun useLuxDebugger(session: ClientAppSession): Boolean = Registry.`is`("rdserver.debugger.lux")
}
