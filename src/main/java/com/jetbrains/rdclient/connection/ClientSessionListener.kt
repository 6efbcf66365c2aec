package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime

/** Told when the client's session with a host starts; [lifetime] ends with the session. */
interface ClientSessionListener {
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {}

  companion object {
    @JvmField val TOPIC: com.intellij.util.messages.Topic<ClientSessionListener> =
      com.intellij.util.messages.Topic("ClientSessionListener", ClientSessionListener::class.java)
  }
}
