package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientTcpForwardingConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientTcpReversedForwardingConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation

class ForwardedPortImpl(
  override val targetPortNumber: Int,
  override val counterpartPortNumber: Int?,
  override val labels: Set<String>,
  override val configuration: PortConfiguration,
  override val presentation: PortPresentation,
) : ForwardedPort {
  /** False once the port is removed. */
  @Volatile var isValid: Boolean = true

  override fun toString(): String = "ForwardedPort($targetPortNumber -> $counterpartPortNumber, ${configuration::class.java.simpleName}, $labels)"

  companion object {
    /** A port on [portNumber]; its counterpart is the preferred port of a per-client port, the same number for a global one, none for an exposed one. */
    fun create(portNumber: Int, labels: Set<String>, configuration: PortConfiguration, presentation: PortPresentation): ForwardedPortImpl {
      val counterpart = when (configuration) {
        is PerClientTcpForwardingConfiguration -> configuration.attributes.preferredPortNumber
        is PerClientTcpReversedForwardingConfiguration -> configuration.attributes.preferredPortNumber
        is PortConfiguration.TcpForwarding -> portNumber
        else -> null
      }
      return ForwardedPortImpl(portNumber, counterpart, labels, configuration, presentation)
    }
  }
}
