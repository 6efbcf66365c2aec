package com.jetbrains.rdserver.options

/** The settings window that the backend shows for a client. */
object BackendRemoteSettingsHost {
  /** A root pane client property: true on the settings host window. */
  const val SETTINGS_HOST_WINDOW_KEY = "BackendRemoteSettingsHost.SettingsHostWindow"
}
