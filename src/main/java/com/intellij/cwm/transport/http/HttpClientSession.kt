/*
 * Implements a remote session client over HTTP: each operation wraps its arguments in a request
 * object and passes that request's endpoint, path, method, body, headers and options to the
 * inherited execute, together with a JSON decoder and the class of the expected response. Connect
 * and disconnect build session bodies from ConfigImpl settings. If one fails with an I/O error, it
 * retries once with a legacy fallback request, while other failures are logged and swallowed. Log
 * and precondition messages come from decode, which maps three integers to a slot of a 17-entry
 * cache and fills that slot on first use from ENCRYPTED_STRINGS.
 */
package com.intellij.cwm.transport.http

import com.intellij.cwm.transport.http.requests.ConnectFallbackRequest
import com.intellij.cwm.transport.http.requests.ConnectRequest
import com.intellij.cwm.transport.http.requests.DisconnectFallbackRequest
import com.intellij.cwm.transport.http.requests.DisconnectRequest
import com.intellij.cwm.transport.http.requests.RefreshSessionRequest
import com.intellij.cwm.transport.http.requests.Request
import com.intellij.cwm.transport.http.requests.SendRequestWrapper
import com.intellij.cwm.transport.http.requests.SendStreamRequestWrapper
import com.intellij.cwm.transport.http.requests.TokenRequest
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.protocol.ClientRequest
import com.jetbrains.codeWithMe.protocol.ClientResponse
import com.jetbrains.codeWithMe.protocol.ConnectBody
import com.jetbrains.codeWithMe.protocol.DisconnectBody
import com.jetbrains.codeWithMe.protocol.JsonSupport
import com.jetbrains.codeWithMe.protocol.LegacyConnectBody
import com.jetbrains.codeWithMe.protocol.LegacyDisconnectBody
import com.jetbrains.codeWithMe.protocol.RefreshBody
import com.jetbrains.codeWithMe.protocol.StreamRequest
import com.jetbrains.codeWithMe.protocol.StreamResponse
import com.jetbrains.codeWithMe.protocol.TextValue
import com.jetbrains.codeWithMe.protocol.TokenExchangeResponse
import com.jetbrains.codeWithMe.protocol.Transport

import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

/**
 * The settings are kept as a property and also passed to HttpClientBase. The primary and secondary
 * mode checks decide which settings subtype each call requires.
 */
public class HttpClientSession(private val settings: ClientConfig) : HttpClientBase(settings),
  RemoteSessionClient {
  /**
   * The URI is parsed anew from settings.serverUrl() on every access. A malformed URL throws
   * URISyntaxException, which is not an IOException, so it skips the fallback path in connect and
   * disconnect.
   */
  @get:Throws(URISyntaxException::class)
  override val uri: URI
    get() = URI(settings.serverUrl())

  override fun connect(
    transport: Transport,
    connectionClientId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?
  ) {
    // ConfigImpl is required only in primary mode. This check sits before the try, so a violation
    // reaches the caller as IllegalArgumentException rather than as a log entry.
    require(!HttpClientBase.isPrimaryMode() || settings is ConfigImpl) {
      decode(-417851160 - -(-12147).toChar().code, 417851160 - (-25239).toChar().code, 24017039305173L.toInt())
    }
    try {
      val endPointUri: URI = this.uri
      // Outside primary mode the require does not check the type, so a settings object that is not
      // a ConfigImpl fails this cast and ends in the Throwable handler below.
      val sessionId: String = (settings as ConfigImpl).sessionId()
      val sessionToken: String = settings.sessionToken()
      // The moniker is sent only in primary mode, while the user subject below is sent whenever it
      // is given; a null argument leaves its ConnectBody field null.
      val moniker: TextValue?
      if (!HttpClientBase.isPrimaryMode() || connectedClientMoniker == null) moniker = null
      else moniker = TextValue(connectedClientMoniker)
      val userSubject: TextValue?
      if (connectedUserSubject == null) userSubject = null
      else userSubject = TextValue(connectedUserSubject)
      // This goes through executeRequest, so in primary mode a 404 becomes SessionException, which
      // the Throwable handler below logs.
      executeRequest<EmptyResponse>(
        ConnectRequest(endPointUri,
                       ConnectBody(sessionId, sessionToken, transport, connectionClientId, moniker, userSubject))
      )
    } catch (e: IOException) {
      // I/O failure on the current endpoint: retry once with the fallback request, without the 404 mapping
      HttpClientBase.logger().info(
        decode(-417851160 - -(-12150).toChar().code, -417851160 - -(-25914).toChar().code, 24017039305173L.toInt()),
        e
      )
      // The fallback carries only the transport and client id, with no session id or token.
      // Anything thrown here is not caught by the sibling Throwable handler and propagates to the
      // caller.
      val fallback: Request = ConnectFallbackRequest(uri, LegacyConnectBody(transport, connectionClientId))
      execute(fallback.endpoint().url(), fallback.path(), fallback.method(), fallback.body(), fallback.headers(),
              JsonSupport.mapper()::fromJson, EmptyResponse::class, fallback.options())
    } catch (e: Throwable) {
      // Every failure other than IOException, including HTTP errors and SessionException, is
      // logged as a warning and swallowed, so connect returns normally.
      HttpClientBase.logger().warn(
        decode(-417851160 - -(-12149).toChar().code, -417851160 - -(-12571).toChar().code, 24017039305173L.toInt()),
        e
      )
    }
  }

  override fun disconnect(
    transport: Transport,
    connectionTimeMs: Long,
    disconnectReason: String,
    connectionClientId: String,
    disconnectedClientMoniker: String?,
    disconnectedUserSubject: String?
  ) {
    // This follows the same rule as connect: a violation escapes as IllegalArgumentException, not
    // as a logged warning.
    require(!HttpClientBase.isPrimaryMode() || settings is ConfigImpl) {
      decode(-550100790 - -3917, 550100790 + 465, 7339549028541L.toInt())
    }
    try {
      val endPointUri: URI = this.uri
      val sessionId: String = (settings as ConfigImpl).sessionId()
      val sessionToken: String = settings.sessionToken()
      val moniker: TextValue?
      if (!HttpClientBase.isPrimaryMode() || disconnectedClientMoniker == null) moniker = null
      else moniker = TextValue(disconnectedClientMoniker)
      val userSubject: TextValue?
      if (disconnectedUserSubject == null) userSubject = null
      else userSubject = TextValue(disconnectedUserSubject)
      // The 404 mapping and error logging work as in connect. The duration and reason travel in
      // both the primary and the legacy body.
      executeRequest<EmptyResponse>(
          DisconnectRequest(endPointUri,
                            DisconnectBody(sessionId, sessionToken, transport, connectionTimeMs, disconnectReason,
                                           connectionClientId, moniker, userSubject))
      )
    } catch (e: IOException) {
      // I/O failure on the current endpoint: retry once with the fallback request, without the 404 mapping
      HttpClientBase.logger().info(decode(-550100790 - -3914, 550100790 - 13860, 7339549028541L.toInt()), e)
      // Unlike the primary body, the legacy body omits session id, token, moniker and user
      // subject, and a failure here propagates to the caller.
      val fallback: Request = DisconnectFallbackRequest(
        uri, LegacyDisconnectBody(transport, connectionTimeMs, disconnectReason, connectionClientId)
      )
      execute(fallback.endpoint().url(), fallback.path(), fallback.method(), fallback.body(), fallback.headers(),
              JsonSupport.mapper()::fromJson, EmptyResponse::class, fallback.options())
    } catch (e: Throwable) {
      HttpClientBase.logger().warn(decode(-550100790 - -3915, 550100790 - 18091, 7339549028541L.toInt()), e)
    }
  }

  /**
   * There is no handling here, so HTTP failures and the primary-mode SessionException reach the
   * caller.
   */
  override fun sendRequest(request: ClientRequest): ClientResponse {
    return executeRequest<ClientResponse>(SendRequestWrapper(uri, request))
  }

  override fun sendStreamRequest(request: StreamRequest): StreamResponse {
    return executeRequest<StreamResponse>(SendStreamRequestWrapper(uri, request))
  }

  override fun refreshSession() {
    // Unlike connect and disconnect there is no try, so in primary mode a 404 reaches the caller
    // as SessionException.
    require(!HttpClientBase.isPrimaryMode() || settings is ConfigImpl) {
      decode(-525328560 - -(-1554).toChar().code, 525197490 + (-6276).toChar().code, 125021677771156L.toInt())
    }
    executeRequest<EmptyResponse>(
      RefreshSessionRequest(uri, RefreshBody((settings as ConfigImpl).sessionId(), settings.sessionToken()))
    )
  }

  override fun exchangeOneTimeToken(oneTimeToken: String): TokenExchangeResponse {
    // Token exchange is refused in secondary mode, and in every mode it needs TokenConfig
    // settings.
    require(!HttpClientBase.isSecondaryMode() && this.settings is TokenConfig) {
      decode(-973194750 + -(-4207).toChar().code, -973194750 + -(-16004).toChar().code, 128620412340957L.toInt())
    }
    val request = TokenRequest(uri, oneTimeToken)
    // This calls execute directly rather than executeRequest, so a 404 stays an
    // ErrorHttpResponseException instead of becoming a SessionException. Only the first component
    // of the result is returned.
    return execute(request.endpoint().url(), request.path(), request.method(), request.body(), request.headers(),
                   JsonSupport.mapper()::fromJson, TokenExchangeResponse::class, request.options()).first
  }

  // A 404 from the server is reported as a SessionException; other HTTP errors pass through unchanged
  private inline fun <reified TResp : Any> executeRequest(request: Request): TResp {
    // The reified type lets TResp::class tell the JSON decoder which class to build.
    try {
      return execute(request.endpoint().url(), request.path(), request.method(), request.body(), request.headers(),
                     JsonSupport.mapper()::fromJson, TResp::class, request.options()).first
    } catch (e: ErrorHttpResponseException) {
      // The mapping applies only in primary mode; in other modes even a 404 is rethrown unchanged.
      if (HttpClientBase.isPrimaryMode() && e.responseCode == 404) {
        throw SessionException(e.presentableMessage, e)
      }

      throw e
    }
  }
}

// Splits the length-prefixed blobs into entries and undoes the per-character XOR layer
private val ENCRYPTED_STRINGS: Array<String?> = run {
  // The seven masks cycle with a character's position inside its entry and are combined with the
  // blob's own key from keys.
  val XOR_MASKS = intArrayOf(59, 78, 11, 54, 80, 122, 77)
  val blobs = arrayOf("", "")
  val firstLengths = charArrayOf('\r', '6')
  val keys = intArrayOf(18, 53)
  val result = arrayOfNulls<String>(17)
  var count = 0
  for (blob in blobs.indices) {
    val data = blobs[blob]
    // The first entry's length is the char code of firstLengths[blob], so '\r' gives 13. Each
    // later entry is preceded by one char that holds its length.
    var length = firstLengths[blob].code
    var pos = 0
    while (true) {
      val chars = data.substring(pos, pos + length).toCharArray()
      var k = 0
      do {
        chars[k] = (chars[k].code xor (keys[blob] xor XOR_MASKS[k % 7])).toChar()
        k++
      } while (k < chars.size)
      // count keeps running across blobs, so the second blob's entries follow the first's in
      // result, and this order is the slot numbering that decode indexes.
      result[count++] = String(chars).intern()
      pos += length
      if (pos >= data.length) break
      // For example, after a 13-char entry at pos 0, pos is 13, the char at 13 gives the next
      // length, and reading resumes at 14.
      length = data[pos].code
      pos++
    }
  }
  result
}

/**
 * Returns the string in slot (id xor salt xor 0x40A3) and 0xFFFF, decrypting ENCRYPTED_STRINGS at
 * that slot once and caching it in DECODE_TABLE_STRINGS. Key and salt only set the starting keys,
 * so a cached slot is returned as is on later calls.
 */
private fun decode(id: Int, key: Int, salt: Int): String {
  val DECODE_TABLE = intArrayOf(
      0x11, 0x2D, 0xDA, 0x71, 0xC2, 0x37, 0xF0, 0xC7, 0x4F, 0xD6, 0x7B, 0x3C, 0x55, 0x06, 0x94, 0xF9, 0x93, 0xAD, 0x5C,
      0xF3, 0x8A, 0xBF, 0x81, 0x7E, 0xBD, 0x5F, 0x1D, 0xA7, 0x05, 0xE9, 0x01, 0x2C, 0x78, 0x42, 0xC0, 0xCB, 0x53, 0xA1,
      0x5E, 0x25, 0xF2, 0x4D, 0x17, 0x38, 0x49, 0x4B, 0x79, 0xA5, 0x86, 0x40, 0x08, 0x43, 0x3E, 0xB9, 0x15, 0x62, 0x34,
      0x9A, 0x0B, 0xCC, 0xBE, 0xCD, 0x50, 0x58, 0x82, 0x2B, 0x9B, 0xAE, 0x7C, 0x8B, 0x03, 0x67, 0x5A, 0x33, 0x24, 0x27,
      0xD8, 0x16, 0x5B, 0xD7, 0xF1, 0x04, 0x91, 0xBA, 0x63, 0x76, 0x77, 0x8C, 0xA8, 0xD4, 0x22, 0xDB, 0x6C, 0xFD, 0x29,
      0x3F, 0x6E, 0x10, 0xA9, 0x8E, 0xE0, 0x13, 0x73, 0xA0, 0xC9, 0xE3, 0x1A, 0x97, 0x9C, 0x12, 0x19, 0xD5, 0x1B, 0xCE,
      0x30, 0x5D, 0x6D, 0xEC, 0xB3, 0x09, 0xEE, 0xA6, 0x00, 0x70, 0x48, 0xF4, 0xAA, 0x90, 0x51, 0x20, 0x39, 0xDD, 0x60,
      0x3B, 0x96, 0xC4, 0xC6, 0xED, 0x2F, 0x45, 0x0C, 0x3D, 0x6B, 0xC8, 0xC3, 0xE5, 0x72, 0xAF, 0x9F, 0x1E, 0xDE, 0x36,
      0x1C, 0xE8, 0x84, 0x3A, 0x7A, 0x9D, 0xA3, 0xAC, 0xB2, 0x80, 0x52, 0x26, 0x41, 0xD1, 0xFC, 0xD2, 0xB8, 0x46, 0x8F,
      0xD0, 0x66, 0xDC, 0x4A, 0xF7, 0xD9, 0x9E, 0x61, 0xB5, 0x74, 0xCF, 0x02, 0xBB, 0x57, 0x83, 0x59, 0x87, 0x4C, 0x0D,
      0xB4, 0x92, 0xBC, 0xEB, 0xEF, 0x23, 0xE1, 0x56, 0x0F, 0x6A, 0xDF, 0x98, 0x21, 0xC5, 0x69, 0x6F, 0xF8, 0xA4, 0x47,
      0x07, 0x2E, 0x68, 0xE6, 0x88, 0x7D, 0xB0, 0x28, 0xB6, 0x32, 0xEA, 0xA2, 0x2A, 0x65, 0x89, 0x1F, 0x44, 0x95, 0xFF,
      0xF5, 0x85, 0x35, 0x14, 0xE4, 0xFB, 0xE2, 0x0E, 0x4E, 0xCA, 0x75, 0x8D, 0xC1, 0x18, 0xE7, 0xFA, 0xB7, 0x7F, 0xAB,
      0xF6, 0xD3, 0xB1, 0x0A, 0x31, 0xFE, 0x99, 0x54, 0x64)

  val index = (id xor salt xor 0x40A3) and 0xFFFF
  if (DECODE_TABLE_STRINGS[index] == null) {
    val chars = ENCRYPTED_STRINGS[index]!!.toCharArray()
    // The shift is the table entry selected by the low byte of the entry's first char, and it is
    // subtracted from both starting keys.
    val shift = DECODE_TABLE[chars[0].code and 0xFF]
    val mixed = key xor salt
    // For example, mixed 0x1234 with shift 0x40 gives evenKey 0x34 - 0x40 = -12, wrapped to 244,
    // and oddKey 0x12 - 0x40 = -46, wrapped to 210.
    var evenKey = (mixed and 0xFF) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xFFFF) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    // Even and odd positions keep separate key chains. After each char, its chain's key is rotated
    // right by 3 within eight bits and XORed with the just-decoded char, so each output depends on
    // all earlier chars of the same parity.
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xFF
      } else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xFF
      }
    }

    // Interning lets repeated decodes share one instance. The decode is deterministic, so any call
    // that fills this slot stores an equal string.
    DECODE_TABLE_STRINGS[index] = String(chars).intern()
  }

  return DECODE_TABLE_STRINGS[index]!!
}

/**
 * This cache runs parallel to ENCRYPTED_STRINGS, and a null slot means that entry has not been
 * decoded yet.
 */
private var DECODE_TABLE_STRINGS: Array<String?> = arrayOfNulls<String>(17)
