/*
 * Holds a connection's settings as a kotlinx.serialization data class whose properties map to
 * one-letter keys, with both URIs handled by UriSerializer.
 */
package com.jetbrains.codeWithMe.build

import java.net.URI
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties defaulting to null may be absent when decoding; the rest have no default, so input
 * lacking any of them fails to decode.
 */
@Serializable
data class ConnectionConfig(
  @SerialName(value = "o") val name: String,
  @SerialName(value = "E") val description: String? = null,
  @SerialName(value = "Q") @Serializable(UriSerializer::class) val serverUri: URI,
  @SerialName(value = "t") @Serializable(UriSerializer::class) val joinUri: URI,
  @SerialName(value = "g") val owner: Owner? = null,
  @SerialName(value = "H") val hosts: Set<Feature>,
  @SerialName(value = "Z") val accessToken: String? = null,
  @SerialName(value = "J") val permissions: List<DependencyRef>,
  @SerialName(value = "R") val port: Int? = null,
  @SerialName(value = "j") val deviceInfo: Address? = null,
)
