package com.intellij.platform.split.connection.network.turn

import org.ice4j.TransportAddress
import org.ice4j.message.Message

/**
 * Records the peer permission granted by the response to a CreatePermission request.
 */
internal class CreatePermissionResponseHandler(private val turnClient: TurnClient, private val transportPeerAddress: TransportAddress) {
  suspend operator fun invoke(message: Message): Message {
    turnClient.updatePeerPermissions(transportPeerAddress)
    return message
  }
}
