/*
 * Declares the calls made on the session server: connecting and disconnecting a transport, sending
 * plain and stream requests, refreshing the session, and trading a one-time token for a session.
 */
package com.intellij.cwm.transport.http

import com.jetbrains.codeWithMe.protocol.ClientRequest
import com.jetbrains.codeWithMe.protocol.ClientResponse
import com.jetbrains.codeWithMe.protocol.StreamRequest
import com.jetbrains.codeWithMe.protocol.StreamResponse
import com.jetbrains.codeWithMe.protocol.TokenExchangeResponse
import com.jetbrains.codeWithMe.protocol.Transport

/** A client of the session server. */
interface RemoteSessionClient {
  fun connect(transport: Transport, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?)

  /**
   * Reports how long the connection lasted in milliseconds and why it ended, along with the
   * connection client id that connect also takes.
   */
  fun disconnect(
    transport: Transport,
    connectionTimeMs: Long,
    disconnectReason: String,
    connectionClientId: String,
    disconnectedClientMoniker: String?,
    disconnectedUserSubject: String?
  )

  fun sendRequest(request: ClientRequest): ClientResponse
  fun sendStreamRequest(request: StreamRequest): StreamResponse
  fun refreshSession()
  /**
   * Returns the session that the one-time token stands for.
   */
  fun exchangeOneTimeToken(oneTimeToken: String): TokenExchangeResponse
}

/** The session server knows no such session. */
class SessionException(message: String, cause: Throwable?) : Exception(message, cause)

/** The answer of a call that returns nothing. */
@kotlinx.serialization.Serializable
class EmptyResponse
