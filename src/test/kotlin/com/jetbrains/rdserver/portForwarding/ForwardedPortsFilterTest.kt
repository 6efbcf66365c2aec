/*
 * Checks ForwardedPortsFilter against four ports. They are a global TCP forwarding on 8080, a
 * per-client direct forwarding on 3000 with counterpart 3001, a per-client reversed forwarding on
 * 5000 with counterpart 3001, and a URL exposure on 9000. Backend and frontend filters pick a port
 * by the number it uses on that side, and that side depends on the direction. URL exposures match
 * neither filter.
 */
package com.jetbrains.rdserver.portForwarding

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingAttributes
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortImpl
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ForwardedPortsFilterTest {
  /**
   * Builds a port through ForwardedPortImpl.create with an empty set and a default presentation,
   * so only the number and configuration differ between the test ports.
   */
  private fun port(number: Int, configuration: PortConfiguration) = ForwardedPortImpl.create(number, emptySet(), configuration, PortPresentation())

  private val global = port(8080, PortConfiguration.TcpForwarding())
  private val direct = port(3000, PerClientTcpForwardingConfigurationImpl(PerClientPortForwardingAttributes(3001)))
  private val reverse = port(5000, PerClientTcpReversedForwardingConfigurationImpl(PerClientPortForwardingAttributes(3001)))
  private val exposed = port(9000, PortConfiguration.UrlExposure("https://example.invalid/9000"))
  private val ports = listOf(global, direct, reverse, exposed)

  @Test
  fun `backend and frontend ports are told apart by direction and side`() {
    // For a direct forwarding the port's own number is the backend side, so 3000 finds direct. For
    // a reversed one the counterpart is the backend side, so 3001 finds reverse.
    assertEquals(listOf(direct), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 3000))
    assertEquals(listOf(reverse), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 3001))
    assertEquals(listOf(global), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 8080))
    // The frontend side mirrors this: it matches the direct port's counterpart 3001 and the
    // reversed port's own 5000.
    assertEquals(listOf(direct), ForwardedPortsFilter.filterFrontendForwardedPorts(ports, 3001))
    assertEquals(listOf(reverse), ForwardedPortsFilter.filterFrontendForwardedPorts(ports, 5000))
    assertEquals(emptyList<Any>(), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 9000))
    assertEquals(emptyList<Any>(), ForwardedPortsFilter.filterFrontendForwardedPorts(ports, 9000))
  }

  @Test
  fun `target and counterpart filters keep the ports of one direction`() {
    // Target filters match a port's own number only among ports of the given direction. Port 3000
    // is direct, so a REVERSED lookup for it finds nothing.
    assertEquals(listOf(global), ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.DIRECT, 8080))
    assertEquals(emptyList<Any>(), ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.REVERSED, 3000))
    assertEquals(listOf(reverse), ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.REVERSED, 5000))
    // Counterpart 3001 is shared by two ports, and the direction alone selects which one is
    // returned.
    assertEquals(listOf(direct), ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.DIRECT, 3001))
    assertEquals(listOf(reverse), ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.REVERSED, 3001))
  }
}
