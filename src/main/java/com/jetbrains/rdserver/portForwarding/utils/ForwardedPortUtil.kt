package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort

object ForwardedPortUtil {
  /** A TCP port that the program forwarded for its own use: such ports carry labels, the user's carry none. */
  fun isNonUserTcpPort(port: ForwardedPort): Boolean = !port.configuration.isExposedPort() && port.labels.isNotEmpty()
}
