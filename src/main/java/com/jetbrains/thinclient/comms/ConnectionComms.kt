package com.jetbrains.thinclient.comms

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.ui.Messages

/** Shows how the connection goes while it is made. */
class ConnectionProgressWindow {
  @Volatile var text: String = ""
    private set

  fun setText(value: String) {
    text = value
    logger<ConnectionProgressWindow>().info(value)
  }
}

/** Shows the pin that the host asks the user to compare, for a secure wire. */
class SecureWirePinHandler {
  fun handlePin(pin: String) {
    Messages.showErrorDialog("Check that the host shows the same code: $pin", "Secure Connection")
  }
}
