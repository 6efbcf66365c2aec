/*
 * Runs HttpClientSession against a JDK HttpServer on a loopback port. The server records each
 * request body by path and answers from a fixed table. The handler also stores any Authorization
 * header under the path with " auth" appended, so the tests can check what the client posted. Each
 * test calls the client and then inspects received or the returned values. Setting status away
 * from 200 turns every reply into an error with that code.
 */
package com.intellij.cwm.transport.http

import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.protocol.ClientRequest
import com.jetbrains.codeWithMe.protocol.ClientResponse
import com.jetbrains.codeWithMe.protocol.StreamRequest
import com.jetbrains.codeWithMe.protocol.StreamResponse
import com.jetbrains.codeWithMe.protocol.TokenExchangeResponse
import com.jetbrains.codeWithMe.protocol.Transport
import com.sun.net.httpserver.HttpServer
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

/** The session server's client against an HTTP server on this machine that records what it gets. */
class HttpClientSessionTest {
  /**
   * Holds path to last request body, and "<path> auth" to its Authorization header. It is
   * concurrent because the server's handler thread writes while the test thread reads.
   */
  private val received = ConcurrentHashMap<String, String>()
  /**
   * Canned status and JSON for each path. Any path not listed, such as /api/v2/connect or
   * /api/v2/refresh, gets 200 with an empty body.
   */
  private val answers = mapOf(
    "/api/v2/request" to (200 to """{"payload":"pong"}"""),
    "/api/v2/stream" to (200 to """{"streamId":"s1","payload":"chunk"}"""),
    "/api/v2/token" to (200 to """{"sessionId":"id-1","sessionToken":"tok-1"}"""),
  )
  private var status = 200
  /**
   * Port 0 lets the OS choose a free port, and url below reads the chosen one from server.address.
   */
  private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
    createContext("/") { exchange ->
      val path = exchange.requestURI.path
      received[path] = exchange.requestBody.readBytes().decodeToString()
      exchange.requestHeaders.getFirst("Authorization")?.let { received["$path auth"] = it }
      // A non-200 status takes precedence over the table. For example, status 404 makes every path
      // answer 404 with "no such session".
      val (code, text) = if (status != 200) status to "no such session" else answers[path] ?: (200 to "")
      val bytes = text.encodeToByteArray()
      // A length of -1 tells HttpServer there is no body, which the empty replies to connect,
      // disconnect and refresh need.
      exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
      exchange.responseBody.use { it.write(bytes) }
    }
    start()
  }
  private val url = "http://127.0.0.1:${server.address.port}"
  private val client = HttpClientSession(ConfigImpl(url, "id-1", "tok-1"))

  @AfterEach
  fun stop() = server.stop(0)

  @Test
  fun `connect and disconnect post the session's credentials`() {
    client.connect(Transport.QUIC, "client-7", "guest one", null)
    val connect = received.getValue("/api/v2/connect")
    assertTrue(connect.contains("\"sessionToken\":\"tok-1\"") && connect.contains("\"clientMoniker\":{\"value\":\"guest one\"}"), connect)
    // With the last connect argument null, the body must leave userSubject out entirely.
    assertTrue(!connect.contains("userSubject"), connect)

    client.disconnect(Transport.QUIC, 1200, "closed", "client-7", null, "subject")
    val disconnect = received.getValue("/api/v2/disconnect")
    assertTrue(disconnect.contains("\"connectionTimeMs\":1200") && disconnect.contains("\"userSubject\":{\"value\":\"subject\"}"), disconnect)
  }

  @Test
  fun `a request, a stream request, a refresh and a token exchange get the server's answers`() {
    assertEquals(ClientResponse("pong"), client.sendRequest(ClientRequest("ping", "{}")))
    assertEquals(StreamResponse("s1", "chunk"), client.sendStreamRequest(StreamRequest("s1", "")))
    client.refreshSession()
    assertEquals("""{"sessionId":"id-1","sessionToken":"tok-1"}""", received["/api/v2/refresh"])

    // Token exchange uses a client built from TokenConfig with only the URL. The one-time token
    // must travel as a Bearer Authorization header, and the reply's id and token come back as the
    // result.
    val exchanged = HttpClientSession(TokenConfig(url)).exchangeOneTimeToken("one-time")
    assertEquals(TokenExchangeResponse("id-1", "tok-1"), exchanged)
    assertEquals("Bearer one-time", received["/api/v2/token auth"])
  }

  @Test
  fun `a missing session is a SessionException, other errors pass through`() {
    status = 404
    assertThrows(SessionException::class.java) { client.sendRequest(ClientRequest("ping", "{}")) }
    // Only 404 maps to SessionException. A 500 surfaces as ErrorHttpResponseException carrying
    // that code.
    status = 500
    assertEquals(500, assertThrows(ErrorHttpResponseException::class.java) { client.refreshSession() }.responseCode)
  }
}
