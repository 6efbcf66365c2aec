package com.jetbrains.thinclient.unattendedHost

import com.intellij.platform.split.connection.wire.session.PasswordAuthHandler
import java.awt.GraphicsEnvironment
import javax.swing.JOptionPane
import javax.swing.JPasswordField

/** Asks the user for the password of the host at [hostUrl]; none without a display. */
class ThinClientPasswordAuthHandler(private val hostUrl: String) : PasswordAuthHandler {
  override fun requestPassword(hostUrl: String): String? {
    if (GraphicsEnvironment.isHeadless()) return null
    val field = JPasswordField()
    val answer = JOptionPane.showConfirmDialog(null, field, "Password for ${this.hostUrl}", JOptionPane.OK_CANCEL_OPTION)
    return if (answer == JOptionPane.OK_OPTION) String(field.password) else null
  }
}
