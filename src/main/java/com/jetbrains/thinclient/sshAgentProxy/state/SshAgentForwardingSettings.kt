package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.Service
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.dsl.builder.Cell
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.nio.file.Path

/** What the user chose in the last request dialog. */
class AuthDialogState {
  val connectionParams: ConnectionParams = ConnectionParams()
  var accessType: ProvideAccessType = ProvideAccessType.AllowForThisRequest

  /** Finds the user's default key and shows it in the empty key field. */
  suspend fun watchKeyPath(keyField: Cell<TextFieldWithBrowseButton>) {
    val home = Path.of(System.getProperty("user.home"), ".ssh")
    val detected = DEFAULT_KEYS.map { home.resolve(it) }.firstOrNull { Files.isRegularFile(it) }?.toString()
    connectionParams.autodetectedKeyPath = detected
    if (detected != null) withContext(Dispatchers.EDT) { keyField.component.textField.toolTipText = detected }
  }

  companion object {
    private val DEFAULT_KEYS = listOf("id_ed25519", "id_ecdsa", "id_rsa")
  }
}

/** The user's agent-forwarding choices: whether it is on, and the allowance of the current session. */
@Service(Service.Level.APP)
class SshAgentForwardingSettings {
  var forwardingEnabled: Boolean = false
    set(value) {
      field = value
      ApplicationManager.getApplication().messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).forwardingEnabledChanged(value)
    }

  var lastDialogAuthState: AuthDialogState? = null

  /** Allowed for the whole session: no dialog until the client restarts. */
  var currentSessionParams: ConnectionParams? = null

  val connectionParams: ConnectionParams? get() = currentSessionParams

  companion object {
    fun getInstance(): SshAgentForwardingSettings = ApplicationManager.getApplication().getService(SshAgentForwardingSettings::class.java)
  }
}
