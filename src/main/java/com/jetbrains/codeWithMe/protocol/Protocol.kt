/*
 * Messages of the session server's protocol, as kotlinx.serialization data classes, with one JSON
 * mapper to read and write them. Connect, disconnect and refresh bodies carry the session and
 * transport. Request, response and stream messages carry their payload as a string.
 * JsonSupport.mapper() hands the same Mapper to every caller.
 */
package com.jetbrains.codeWithMe.protocol

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.KClass

/** How the client reached the host. */
@Serializable
enum class Transport { SOCKET, QUIC, TURN }

@Serializable
data class TextValue(val value: String)

@Serializable
data class ConnectBody(
  val sessionId: String,
  val sessionToken: String,
  val transport: Transport,
  val connectionClientId: String,
  val clientMoniker: TextValue? = null,
  val userSubject: TextValue? = null,
)

@Serializable
data class LegacyConnectBody(val transport: Transport, val connectionClientId: String)

@Serializable
data class DisconnectBody(
  val sessionId: String,
  val sessionToken: String,
  val transport: Transport,
  val connectionTimeMs: Long,
  val disconnectReason: String,
  val connectionClientId: String,
  val clientMoniker: TextValue? = null,
  val userSubject: TextValue? = null,
)

@Serializable
data class LegacyDisconnectBody(
  val transport: Transport,
  val connectionTimeMs: Long,
  val disconnectReason: String,
  val connectionClientId: String,
)

@Serializable
data class RefreshBody(val sessionId: String, val sessionToken: String)

@Serializable
data class ClientRequest(val type: String, val payload: String)

@Serializable
data class ClientResponse(val payload: String)

@Serializable
data class StreamRequest(val streamId: String, val payload: String)

@Serializable
data class StreamResponse(val streamId: String, val payload: String)

/** The session that a one-time token stands for. */
@Serializable
data class TokenExchangeResponse(val sessionId: String, val sessionToken: String)

/** JSON of the session server's protocol. */
object JsonSupport {
  /**
   * Looks up serializers at run time from a Java class, so callers without reified types, Java
   * among them, can use it.
   */
  class Mapper(private val json: Json) {
    fun <T : Any> fromJson(text: String, type: KClass<T>): T =
      @Suppress("UNCHECKED_CAST") (json.decodeFromString(json.serializersModule.serializer(type.java), text) as T)

    /**
     * Picks the serializer from the value's runtime class, so a subtype is written with its own
     * fields rather than the declared type's.
     */
    fun toJson(value: Any): String = json.encodeToString(json.serializersModule.serializer(value.javaClass), value)
  }

  /**
   * Unknown keys in incoming JSON are skipped rather than failing the decode. With explicitNulls
   * off, null properties such as an unset clientMoniker or userSubject are left out of the output.
   */
  private val mapper = Mapper(Json { ignoreUnknownKeys = true; explicitNulls = false })

  @JvmStatic fun mapper(): Mapper = mapper
}
