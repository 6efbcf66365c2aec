package com.intellij.remoteDev.util

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/** What a client needs to reach the host's project over SSH. */
data class SshLinkConnectionDetails(
  val ideHome: String,
  val projectPath: String,
  val host: String,
  val port: Int,
  val user: String,
) {
  fun toParams(): Map<String, String> = linkedMapOf(
    "type" to "ssh",
    "deploy" to "false",
    "host" to host,
    "port" to port.toString(),
    "user" to user,
    "idePath" to ideHome,
    "projectPath" to projectPath,
  )
}

/** Builds the join links from their parameters, which go into the fragment so that no server sees them. */
object RemoteDevProtocolUtil {
  /** The base of the HTTPS link, set by a system property; without one it points at this machine. */
  val httpLinkBase: String get() = System.getProperty("remotedev.http.link.base") ?: "https://localhost/remote-dev"

  fun createHttpUrl(params: Map<String, String>): String = "$httpLinkBase#${fragment(params)}"

  fun createGatewayUrl(params: Map<String, String>): String = "gateway://connect#${fragment(params)}"

  private fun fragment(params: Map<String, String>): String =
    params.entries.joinToString("&") { (k, v) -> "${encode(k)}=${encode(v)}" }

  private fun encode(text: String): String = URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20")
}
