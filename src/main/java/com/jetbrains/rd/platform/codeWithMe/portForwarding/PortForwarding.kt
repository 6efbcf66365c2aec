package com.jetbrains.rd.platform.codeWithMe.portForwarding

import javax.swing.Icon

/** A port forwarded between the backend and its clients, or exposed through a URL. */
interface ForwardedPort {
  /** The port that is listened to: on the backend for a direct port, on the client for a reverse one. */
  val targetPortNumber: Int
  /** The port on the other side, where there is one. */
  val counterpartPortNumber: Int?
  val labels: Set<String>
  val configuration: PortConfiguration
  val presentation: PortPresentation
}

/** How a port is shown in the UI. */
class PortPresentation(
  val name: String? = null,
  val description: String? = null,
  val icon: Icon? = null,
  val tooltip: String? = null,
)

enum class PortType { TCP }

enum class PortDirectionType { DIRECT, REVERSED }

/** The kind of forwarding of a port. */
interface PortConfiguration {
  /** The port is reached through [exposedUrl]. */
  class UrlExposure(val exposedUrl: String) : PortConfiguration

  /** The backend port is forwarded to the same port number on every client. */
  class TcpForwarding(val type: PortType = PortType.TCP) : PortConfiguration
}

/** Options of a per-client port: the port number wished for on the other side. */
class PerClientPortForwardingAttributes(val preferredPortNumber: Int)

/** A backend port forwarded to one client. */
interface PerClientTcpForwardingConfiguration : PortConfiguration {
  val attributes: PerClientPortForwardingAttributes
}

/** A client port forwarded to the backend. */
interface PerClientTcpReversedForwardingConfiguration : PortConfiguration {
  val attributes: PerClientPortForwardingAttributes
}

fun PortConfiguration.isGlobalForwardedPort(): Boolean = this is PortConfiguration.TcpForwarding
fun PortConfiguration.isPerClientDirectForwardedPort(): Boolean = this is PerClientTcpForwardingConfiguration
fun PortConfiguration.isPerClientReversedForwardedPort(): Boolean = this is PerClientTcpReversedForwardingConfiguration
fun PortConfiguration.isExposedPort(): Boolean = this is PortConfiguration.UrlExposure

/** The outcome of a request to forward a port. */
sealed class PortForwardingResult {
  class Success(val port: ForwardedPort) : PortForwardingResult()

  sealed class Error(val message: String) : PortForwardingResult() {
    override fun toString(): String = message
  }

  class PortAlreadyForwarded(val portNumber: Int) : Error("Port $portNumber is already forwarded")
  class CyclicForwardingError(val portNumber: Int) : Error("Forwarding port $portNumber would make a cycle")
  class DeclinedByUsers(val portNumber: Int) : Error("Forwarding port $portNumber was declined by the client")
  class PortOutOfValidRange(val portNumber: Int, val validRange: IntRange) : Error("Port $portNumber is outside $validRange")
}

class PortAlreadyForwardedException(message: String, val port: ForwardedPort) : IllegalStateException(message)

/** Forwards ports between the backend and its clients. */
interface PortForwardingManager {
  val isPortForwardingEnabled: Boolean
  fun removePort(port: ForwardedPort): Boolean
  fun getPorts(label: String): List<ForwardedPort>
  fun getPorts(): List<ForwardedPort>
  @Deprecated("Please use getPorts() method instead.")
  fun getPorts(hostPortNumber: Int): List<ForwardedPort>
}
