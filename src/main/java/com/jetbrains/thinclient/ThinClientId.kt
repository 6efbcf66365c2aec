package com.jetbrains.thinclient

import com.intellij.codeWithMe.ClientId
import java.util.UUID

/** The id of this client process, and the one its protocol uses for the session that stands for the host. */
object ThinClientId {
  val instance: ClientId = ClientId("ThinClient-" + UUID.randomUUID())

  fun getFakeProtocolId(): ClientId = ClientId(instance.value + "-protocol")
}
