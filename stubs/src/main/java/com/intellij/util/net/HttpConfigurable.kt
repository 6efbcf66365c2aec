// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util.net

import java.awt.Component
import javax.swing.JOptionPane
import javax.swing.JPanel
import javax.swing.JTextField
import java.awt.GridLayout
import javax.swing.JLabel

/** The HTTP proxy settings, kept in the JVM's proxy properties. */
object HttpConfigurable {
  /** Asks for the proxy host and port; returns whether the user confirmed. */
  @JvmStatic fun editConfigurable(parent: Component?): Boolean {
    val host = JTextField(System.getProperty("https.proxyHost", ""), 20)
    val port = JTextField(System.getProperty("https.proxyPort", ""), 6)
    val panel = JPanel(GridLayout(2, 2)).apply { add(JLabel("Host:")); add(host); add(JLabel("Port:")); add(port) }
    val ok = JOptionPane.showConfirmDialog(parent, panel, "HTTP Proxy", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION
    if (ok) {
      System.setProperty("https.proxyHost", host.text.trim())
      System.setProperty("https.proxyPort", port.text.trim())
    }
    return ok
  }
}
