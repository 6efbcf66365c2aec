package com.intellij.cwm.transport.http

/** Where the session server is. */
interface ClientConfig {
  fun serverUrl(): String
}

/** The session server of one session, with the session's credentials. */
class ConfigImpl(private val serverUrl: String, private val sessionId: String, private val sessionToken: String) : ClientConfig {
  override fun serverUrl(): String = serverUrl
  fun sessionId(): String = sessionId
  fun sessionToken(): String = sessionToken
}

/** The session server, before a one-time token is exchanged for a session. */
class TokenConfig(private val serverUrl: String) : ClientConfig {
  override fun serverUrl(): String = serverUrl
}
