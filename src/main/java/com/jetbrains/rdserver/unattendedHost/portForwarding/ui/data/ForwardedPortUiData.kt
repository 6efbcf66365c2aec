/*
 * Models one row of the port-forwarding table as reactive properties built from a ForwardedPort.
 * The factory picks a subclass from the port's configuration, and each subclass decides which port
 * number fills the backend column and which fills the client column. The status cell's state is
 * filled in later through updateStateDependentData.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** The status column of a port row. */
class PortStatusUiData(icon: Icon?) {
  val icon: Property<Icon?> = Property(icon)
  /**
   * Stays null until updateStateDependentData is first called.
   */
  val state: Property<ServerSocketPortState?> = Property(null)
}

/** One row of the port-forwarding tab; [remotePortValueProperty] is the backend side, [localPortValueProperty] the client side. */
abstract class ForwardedPortUiData(val lifetime: Lifetime, port: ForwardedPort?) {
  val forwardedPortProperty: Property<ForwardedPort?> = Property(port)
  /**
   * With no port or presentation, name and description start empty, while the tooltip stays null.
   */
  val nameProperty: Property<String> = Property(port?.presentation?.name ?: "")
  val descriptionProperty: Property<String> = Property(port?.presentation?.description ?: "")
  val tooltipProperty: Property<String?> = Property(port?.presentation?.tooltip)
  val statusProperty: PortStatusUiData? = PortStatusUiData(port?.presentation?.icon)
  val isReadOnlyProperty: Property<Boolean> = Property(false)
  abstract val remotePortValueProperty: Property<String>
  abstract val localPortValueProperty: Property<String>?

  val name: String get() = nameProperty.value

  fun updateStateDependentData(state: ServerSocketPortState) {
    statusProperty?.state?.set(state)
  }
}

/** A backend port forwarded to the client. */
class ForwardedDirectPortUiData(lifetime: Lifetime, port: ForwardedPort?) : ForwardedPortUiData(lifetime, port) {
  /**
   * For a direct port the backend column shows the target port and the client column shows its
   * counterpart; a missing number shows as empty.
   */
  override val remotePortValueProperty: Property<String> = Property(port?.targetPortNumber?.toString() ?: "")
  override val localPortValueProperty: Property<String> = Property(port?.counterpartPortNumber?.toString() ?: "")
}

/** A client port forwarded to the backend. */
class ForwardedReversePortUiData(lifetime: Lifetime, port: ForwardedPort?) : ForwardedPortUiData(lifetime, port) {
  /**
   * This is the reverse of the direct case: with target 3000 and counterpart 8080, the backend
   * column shows 8080 and the client column shows 3000.
   */
  override val remotePortValueProperty: Property<String> = Property(port?.counterpartPortNumber?.toString() ?: "")
  override val localPortValueProperty: Property<String> = Property(port?.targetPortNumber?.toString() ?: "")
}

/** A backend port exposed through a URL, which stands on the client side. */
class ForwardedExposedPortUiData(lifetime: Lifetime, port: ForwardedPort?, url: String) : ForwardedPortUiData(lifetime, port) {
  override val remotePortValueProperty: Property<String> = Property(port?.targetPortNumber?.toString() ?: "")
  /**
   * The client column shows the exposed URL instead of a port number.
   */
  override val localPortValueProperty: Property<String> = Property(url)
}

object ForwardPortUiDataFactory {
  /** The row for [port], of the kind its configuration names. */
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData {
    val configuration = port.configuration
    return when {
      // The reversed check runs first, so a configuration that matches both kinds becomes a
      // reverse row.
      configuration.isPerClientReversedForwardedPort() -> ForwardedReversePortUiData(lifetime, port)
      // The cast expects every exposed configuration to be a PortConfiguration.UrlExposure; any
      // other type throws ClassCastException here.
      configuration.isExposedPort() -> ForwardedExposedPortUiData(lifetime, port, (configuration as PortConfiguration.UrlExposure).exposedUrl)
      else -> ForwardedDirectPortUiData(lifetime, port)
    }
  }
}
