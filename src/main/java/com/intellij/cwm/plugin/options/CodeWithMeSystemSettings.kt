package com.intellij.cwm.plugin.options

import com.intellij.openapi.application.PathManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path

/** The lobby server's address, and whether the user may change it. */
data class LobbyUrl(val serverURL: String, val isEditable: Boolean)

/** Which lobby server the sessions go through. */
sealed class LobbyServerConfiguration {
  object Loading : LobbyServerConfiguration()
  object Disabled : LobbyServerConfiguration()
  class Enterprise(val serverUrl: String) : LobbyServerConfiguration()
  class Public(val url: LobbyUrl) : LobbyServerConfiguration()
}

/** The application's lobby settings; the user's lobby address is kept across restarts in the IDE's config folder. */
class CodeWithMeSystemSettings {
  private val config = MutableStateFlow<LobbyServerConfiguration>(
    LobbyServerConfiguration.Public(LobbyUrl(storedUrl() ?: DEFAULT_LOBBY_URL, isEditable = true)))

  val currentConfig: StateFlow<LobbyServerConfiguration> get() = config

  fun setLobbyUrlToPropertiesComponent(url: URL) {
    Files.createDirectories(storedUrlFile().parent)
    Files.writeString(storedUrlFile(), url.toString())
    config.value = LobbyServerConfiguration.Public(LobbyUrl(url.toString(), isEditable = true))
  }

  private fun storedUrl(): String? = storedUrlFile().takeIf { Files.exists(it) }?.let { Files.readString(it).trim() }

  private fun storedUrlFile(): Path = PathManager.getConfigDir().resolve("options").resolve(LOBBY_URL_PROPERTY)

  companion object {
    private const val LOBBY_URL_PROPERTY = "cwm.lobby.url"

    /** The lobby that a fresh installation uses; a setting points it at a server of this machine's choice. */
    val DEFAULT_LOBBY_URL: String = System.getProperty("cwm.lobby.default.url") ?: "http://localhost:8080/"
  }
}
