package com.jetbrains.codeWithMe.build

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.net.URI
import java.net.URISyntaxException

/** A named module or capability of a client build or a connection. */
@Serializable
data class Feature(val name: String, val version: String? = null)

/** A reference to another artifact that a build depends on, or to a granted permission. */
@Serializable
data class DependencyRef(val name: String, val version: String? = null)

/** Where an artifact or an endpoint is found. */
@Serializable
data class Address(val url: String)

/** Free-form key-value details attached to a build or a connection. */
@Serializable
data class ExtraInfo(val values: Map<String, String> = emptyMap())

/** Which build a client should update to, and from where. */
@Serializable
data class UpdateInfo(val buildNumber: String, val url: String? = null)

/** Who owns a connection configuration. */
@Serializable
data class Owner(val id: String, val name: String? = null)

/** The part a peer plays in a session. */
@Serializable
enum class Role { HOST, GUEST }

/** Writes a URI as its string form and rejects text that is not a URI. */
object UriSerializer : KSerializer<URI> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("com.jetbrains.codeWithMe.build.Uri", PrimitiveKind.STRING)
  override fun serialize(encoder: Encoder, value: URI) = encoder.encodeString(value.toString())
  override fun deserialize(decoder: Decoder): URI = parseUri(decoder.decodeString())
}

/** Writes an [Address] as its URL string, which must be a URI. */
object AddressSerializer : KSerializer<Address> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("com.jetbrains.codeWithMe.build.Address", PrimitiveKind.STRING)
  override fun serialize(encoder: Encoder, value: Address) = encoder.encodeString(value.url)
  override fun deserialize(decoder: Decoder): Address = Address(parseUri(decoder.decodeString()).toString())
}

/** Writes [ExtraInfo] as a plain JSON object of its values. */
object ExtraInfoSerializer : KSerializer<ExtraInfo> {
  private val delegate = MapSerializer(String.serializer(), String.serializer())
  override val descriptor: SerialDescriptor = delegate.descriptor
  override fun serialize(encoder: Encoder, value: ExtraInfo) = encoder.encodeSerializableValue(delegate, value.values)
  override fun deserialize(decoder: Decoder): ExtraInfo = ExtraInfo(decoder.decodeSerializableValue(delegate))
}

private fun parseUri(text: String): URI =
  try {
    URI(text)
  }
  catch (e: URISyntaxException) {
    throw SerializationException("Not a URI: $text", e)
  }
