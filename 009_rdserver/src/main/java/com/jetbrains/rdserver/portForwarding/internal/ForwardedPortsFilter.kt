package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

object ForwardedPortsFilter {
  private val logger = Logger.getInstance(ForwardedPortsFilter::class.java)

  fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> = when(direction) {
    PortDirectionType.DIRECT -> filterDirectForwardedPorts()
    PortDirectionType.REVERSED -> filterReverseForwardedPorts()
  }

  // Direct ports are the global ones plus the per-client direct ones
  fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> = filter {
    isGlobalForwardedPort(it.configuration) || isPerClientDirectForwardedPort(it.configuration)
  }

  fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> = filter {
    isPerClientReversedForwardedPort(it.configuration)
  }

  fun List<ForwardedPort>.filterForwardedPortsByTargetPortNumber(portDirectionType: PortDirectionType, targetPortNumber: Int): List<ForwardedPort> = when(portDirectionType) {
    PortDirectionType.DIRECT -> filterDirectPortsByTargetPortNumber(targetPortNumber)
    PortDirectionType.REVERSED -> filterReversePortsByTargetPortNumber(targetPortNumber)
  }

  fun List<ForwardedPort>.filterForwardedPortsByCounterpartPortNumber(portDirectionType: PortDirectionType, counterpartPortNumber: Int): List<ForwardedPort> = when(portDirectionType) {
    PortDirectionType.DIRECT -> filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
    PortDirectionType.REVERSED -> filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
  }

  fun List<ForwardedPort>.filterBackendForwardedPorts(portNumber: Int): List<ForwardedPort> =
    filterDirectPortsByTargetPortNumber(portNumber) + filterReversePortsByCounterpartPortNumber(portNumber)

  fun List<ForwardedPort>.filterFrontendForwardedPorts(portNumber: Int): List<ForwardedPort> =
    filterDirectPortsByCounterpartPortNumber(portNumber) + filterReversePortsByTargetPortNumber(portNumber)

  private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> = filter {
    (isGlobalForwardedPort(it.configuration) || isPerClientDirectForwardedPort(it.configuration)) &&
    (it.targetPortNumber == targetPortNumber)
  }

  private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> = filter {
    (isGlobalForwardedPort(it.configuration) || isPerClientDirectForwardedPort(it.configuration)) &&
    (it.counterpartPortNumber == counterpartPortNumber)
  }

  private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> = filter {
    isPerClientReversedForwardedPort(it.configuration) &&
    (it.targetPortNumber == targetPortNumber)
  }

  private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> = filter {
    isPerClientReversedForwardedPort(it.configuration) &&
    (it.counterpartPortNumber == counterpartPortNumber)
  }

}
