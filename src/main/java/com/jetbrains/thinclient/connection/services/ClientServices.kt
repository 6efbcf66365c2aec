package com.jetbrains.thinclient.connection.services

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.connection.ConnectionInfo
import java.net.URI

/** Sets the state of the client's connection that the UI shows. */
class ConnectionCommands {
  val state: Property<ConnectionStateKind> = Property(ConnectionStateKind.NotConnected)

  fun setConnectionState(kind: ConnectionStateKind) {
    state.set(kind)
  }
}

/** The client's connection services: the state commands, and the gateway the client came through. */
object ClientServices {
  val connectionCommands: ConnectionCommands = ConnectionCommands()

  @Volatile var gateway: ConnectionInfo = ConnectionInfo(URI("tcp://localhost/"))

  fun getInstance(): ClientServices = this
}
