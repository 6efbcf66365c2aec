package com.intellij.cwm.transport.http.requests

import com.jetbrains.codeWithMe.protocol.ClientRequest
import com.jetbrains.codeWithMe.protocol.ConnectBody
import com.jetbrains.codeWithMe.protocol.DisconnectBody
import com.jetbrains.codeWithMe.protocol.JsonSupport
import com.jetbrains.codeWithMe.protocol.LegacyConnectBody
import com.jetbrains.codeWithMe.protocol.LegacyDisconnectBody
import com.jetbrains.codeWithMe.protocol.RefreshBody
import com.jetbrains.codeWithMe.protocol.StreamRequest
import java.net.URI
import java.time.Duration

/** The session server that a request goes to. */
class Endpoint(private val uri: URI) {
  fun url(): URI = uri
}

class RequestOptions(val timeout: Duration)

/** One call of the session server: a JSON body posted to a path under the server's address. */
abstract class Request(uri: URI, private val path: String, private val payload: Any?) {
  private val endpoint = Endpoint(uri)

  fun endpoint(): Endpoint = endpoint
  fun path(): String = path
  open fun method(): String = "POST"
  fun body(): String? = payload?.let { JsonSupport.mapper().toJson(it) }
  open fun headers(): Map<String, String> = mapOf("Content-Type" to "application/json")
  open fun options(): RequestOptions = RequestOptions(Duration.ofSeconds(30))
}

class ConnectRequest(uri: URI, body: ConnectBody) : Request(uri, "/api/v2/connect", body)

class ConnectFallbackRequest(uri: URI, body: LegacyConnectBody) : Request(uri, "/api/connect", body)

class DisconnectRequest(uri: URI, body: DisconnectBody) : Request(uri, "/api/v2/disconnect", body)

class DisconnectFallbackRequest(uri: URI, body: LegacyDisconnectBody) : Request(uri, "/api/disconnect", body)

class RefreshSessionRequest(uri: URI, body: RefreshBody) : Request(uri, "/api/v2/refresh", body)

class SendRequestWrapper(uri: URI, request: ClientRequest) : Request(uri, "/api/v2/request", request)

/** A stream request waits for the stream's next data, longer than other calls. */
class SendStreamRequestWrapper(uri: URI, request: StreamRequest) : Request(uri, "/api/v2/stream", request) {
  override fun options(): RequestOptions = RequestOptions(Duration.ofMinutes(5))
}

/** Trades a one-time token, sent as the bearer of the call, for the session it stands for. */
class TokenRequest(uri: URI, private val oneTimeToken: String) : Request(uri, "/api/v2/token", null) {
  override fun headers(): Map<String, String> = super.headers() + ("Authorization" to "Bearer $oneTimeToken")
}
