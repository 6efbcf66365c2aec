package com.intellij.platform.split.connection.info

import java.net.URI

/** How an unattended host is reached: its address and the token that lets a client join. */
data class UnattendedSettings(val hostUrl: String, val joinToken: String?)

/** The settings of one connection to a host, from its join link. */
data class ConnectionSettings(
  val host: String,
  val port: Int,
  val unattendedSettings: UnattendedSettings?,
  val wireSettings: Map<String, String> = emptyMap(),
  val featureEnabled: Boolean = false,
) {
  val isUnattended: Boolean get() = unattendedSettings != null

  companion object {
    /** Reads a join link such as tcp://host:port#jt=token. */
    fun fromLink(link: URI): ConnectionSettings {
      require(link.host != null && link.port > 0) { "Not a join link: $link" }
      val token = link.fragment?.split('&')?.firstOrNull { it.startsWith("jt=") }?.removePrefix("jt=")
      return ConnectionSettings(link.host, link.port, UnattendedSettings("${link.scheme}://${link.host}:${link.port}", token))
    }
  }
}

/** What the client knows of a host before it connects. */
class ConnectionDetails(val settings: ConnectionSettings)
