package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientProjectSession
import java.util.Collections
import java.util.WeakHashMap

/** What a client may do in a project: a guest may not write files until the host lets it. */
class ClientPermissionManager private constructor(session: ClientProjectSession) {
  @Volatile private var fileWriteAccess = !session.isGuest

  fun hasFileWriteAccess(): Boolean = fileWriteAccess

  fun setFileWriteAccess(allowed: Boolean) {
    fileWriteAccess = allowed
  }

  companion object {
    private val managers = Collections.synchronizedMap(WeakHashMap<ClientProjectSession, ClientPermissionManager>())

    @JvmStatic fun getInstance(session: ClientProjectSession): ClientPermissionManager = managers.computeIfAbsent(session) { ClientPermissionManager(session) }
  }
}
