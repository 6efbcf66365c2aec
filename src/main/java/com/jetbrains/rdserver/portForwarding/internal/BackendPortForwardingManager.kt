package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

/** The backend's port-forwarding service, as plugin.xml registers it. */
class BackendPortForwardingManager : PortForwardingManagerImpl() {
  /** Forwards [portNumber]: a reverse port once the client confirms it, any other port at once. */
  suspend fun tryCreatePort(portNumber: Int,
                            configuration: PortConfiguration,
                            presentation: PortPresentation,
                            labels: Set<String> = emptySet()): PortForwardingResult =
    if (configuration.isPerClientReversedForwardedPort()) createReversePort(portNumber, configuration, presentation, labels)
    else createDirectPort(portNumber, configuration, presentation, labels)
}
