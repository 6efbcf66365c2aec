package com.intellij.platform.split.connection.wire

import com.jetbrains.rd.util.reactive.IPropertyView

/** What a client told about itself when its wire was opened. */
class WireClientInfo(val isTrusted: Boolean)

class WireHandshake(val clientInfo: WireClientInfo?)

/** One transport-level connection between a client and the backend; a client may open several. */
interface ClientWire {
  val name: String
  /** The client's handshake, once it was received. */
  val handshake: WireHandshake?
  /** The wire's flow: connecting, connected, or gone; null when the wire has none yet. */
  val status: IPropertyView<WireStatus>?
}

/** The flow of an open wire. */
sealed interface WireStatus

/** The life of a wire from the side that opens it. */
sealed interface WireState

object WireNotStarted : WireState {
  override fun toString(): String = "NotStarted"
}

object WireConnecting : WireStatus {
  override fun toString(): String = "Connecting"
}

object WireConnected : WireState, WireStatus {
  override fun toString(): String = "Connected"
}

object WireDisconnected : WireState, WireStatus {
  override fun toString(): String = "Disconnected"
}

class WireRejected(val reason: String) : WireState {
  override fun toString(): String = "Rejected($reason)"
}

class WireFailed(val error: Throwable) : WireState {
  override fun toString(): String = "Failed(${error.message})"
}

/** The backend's answer to a wire that asks for access. */
enum class WireAccessResult { ACCEPTED, DECLINED, USER_DECLINED, GUEST_LIMIT_REACHED, PASSWORD_REQUIRED }
