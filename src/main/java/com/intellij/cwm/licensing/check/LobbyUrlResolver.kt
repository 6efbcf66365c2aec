/*
 * Gives the lobby server's address as a completion stage. A host and port set through configure
 * take precedence; otherwise the application's current lobby configuration decides.
 */
package com.intellij.cwm.licensing.check

import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/** Finds the lobby server of a project's sessions: a host and port set for it, or the configured lobby. */
class LobbyUrlResolver {
  /**
   * Volatile, so that an address set by configure on one thread is seen by resolveLobbyUrl on
   * another.
   */
  @Volatile private var configured: URI? = null

  fun configure(host: String, port: Int) {
    configured = URI("http", null, host, port, "/", null, null)
  }

  fun resolveLobbyUrl(): CompletionStage<URI> {
    // After configure has run, this address is returned at once and the settings are not read.
    configured?.let { return CompletableFuture.completedFuture(it) }
    val config = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java).currentConfig.value
    // Public and Enterprise yield an already completed stage. Loading and Disabled fall to else,
    // which fails the stage instead of throwing.
    return when (config) {
      is LobbyServerConfiguration.Public -> CompletableFuture.completedFuture(URI(config.url.serverURL))
      is LobbyServerConfiguration.Enterprise -> CompletableFuture.completedFuture(URI(config.serverUrl))
      else -> CompletableFuture.failedFuture(IllegalStateException("No lobby server is configured"))
    }
  }

  companion object {
    fun getInstance(project: Project): LobbyUrlResolver = project.service()
  }
}
