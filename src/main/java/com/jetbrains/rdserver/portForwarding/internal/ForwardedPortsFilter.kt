/*
 * Filters lists of forwarded ports by direction and by port number, classifying each port by its
 * configuration. Global and per-client direct ports count as direct, and per-client reversed ports
 * count as reversed. The public functions choose among private predicates that pair that direction
 * check with a match on the target or counterpart port number. The backend and frontend lookups
 * join a direct result and a reversed result. The object holds no mutable state, and each call
 * returns a new list from `filter` or list concatenation.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

object ForwardedPortsFilter {
  private val logger = Logger.getInstance(ForwardedPortsFilter::class.java)

  /**
   * A port whose configuration passes none of the three predicates is left out for both
   * directions. Because `when` is used as an expression over the enum, adding a direction value
   * will not compile until it is handled here.
   */
  fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> = when(direction) {
    PortDirectionType.DIRECT -> filterDirectForwardedPorts()
    PortDirectionType.REVERSED -> filterReverseForwardedPorts()
  }

  // Direct ports are the global ones plus the per-client direct ones
  fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> = filter {
    it.configuration.isGlobalForwardedPort() || it.configuration.isPerClientDirectForwardedPort()
  }

  fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> = filter {
    it.configuration.isPerClientReversedForwardedPort()
  }

  /**
   * Target and counterpart numbers are matched exactly, so a number that no port uses yields an
   * empty list.
   */
  fun filterForwardedPortsByTargetPortNumber(ports: List<ForwardedPort>, portDirectionType: PortDirectionType, targetPortNumber: Int): List<ForwardedPort> = when(portDirectionType) {
    PortDirectionType.DIRECT -> ports.filterDirectPortsByTargetPortNumber(targetPortNumber)
    PortDirectionType.REVERSED -> ports.filterReversePortsByTargetPortNumber(targetPortNumber)
  }

  fun filterForwardedPortsByCounterpartPortNumber(ports: List<ForwardedPort>, portDirectionType: PortDirectionType, counterpartPortNumber: Int): List<ForwardedPort> = when(portDirectionType) {
    PortDirectionType.DIRECT -> ports.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
    PortDirectionType.REVERSED -> ports.filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
  }

  /**
   * For 8080, this returns direct ports targeting 8080, then reversed ports whose counterpart is
   * 8080. The port number is read as the backend side for both directions.
   */
  fun filterBackendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> =
    ports.filterDirectPortsByTargetPortNumber(portNumber) + ports.filterReversePortsByCounterpartPortNumber(portNumber)

  /**
   * This mirrors the backend lookup, with the target and counterpart roles swapped for each
   * direction.
   */
  fun filterFrontendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> =
    ports.filterDirectPortsByCounterpartPortNumber(portNumber) + ports.filterReversePortsByTargetPortNumber(portNumber)

  private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> = filter {
    (it.configuration.isGlobalForwardedPort() || it.configuration.isPerClientDirectForwardedPort()) &&
    (it.targetPortNumber == targetPortNumber)
  }

  private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> = filter {
    (it.configuration.isGlobalForwardedPort() || it.configuration.isPerClientDirectForwardedPort()) &&
    (it.counterpartPortNumber == counterpartPortNumber)
  }

  private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> = filter {
    it.configuration.isPerClientReversedForwardedPort() &&
    (it.targetPortNumber == targetPortNumber)
  }

  private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> = filter {
    it.configuration.isPerClientReversedForwardedPort() &&
    (it.counterpartPortNumber == counterpartPortNumber)
  }

}
