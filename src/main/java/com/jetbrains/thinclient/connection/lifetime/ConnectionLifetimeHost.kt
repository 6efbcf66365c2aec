package com.jetbrains.thinclient.connection.lifetime

import com.intellij.platform.split.connection.state.ConnectionStateMachine
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.GuestConnectionCode
import kotlinx.coroutines.CoroutineScope

/** The frontend's connection state machine: it tells each new state, and a terminated connection ends the frontend with its exit code. */
abstract class ConnectionLifetimeHost(scope: CoroutineScope) : ConnectionStateMachine(scope) {
  /** Names the connection in logs. */
  abstract val clientLink: String

  override val name: String get() = clientLink

  abstract suspend fun onConnectionStateChanged(newState: ConnectionStateKind)

  abstract suspend fun onTerminated(exitCode: Int, message: String?)

  override suspend fun handleState(state: ConnectionStateKind) = onConnectionStateChanged(state)

  override suspend fun terminate(exitCode: Int, message: String?) = updateState(ConnectionStateKind.Terminated(exitCode, message))

  /** Moves the connection to [state]. */
  protected suspend fun handleConnectionState(state: ConnectionStateKind) = updateState(state)

  protected fun toConnectionCode(exitCode: Int): GuestConnectionCode = GuestConnectionCode.fromCode(exitCode)

  /** Ends the frontend with [exitCode]. */
  protected fun dispatchCode(exitCode: Int) = application.exit(false, true, false, exitCode)
}
