package com.intellij.platform.split.connection.network.turn

import org.ice4j.message.Message

/**
 * Activates the allocation from the response to an authenticated Allocate request.
 */
internal class AllocateWithAuthResponseHandler(private val turnClient: TurnClient) {
    suspend operator fun invoke(message: Message): Message {
        turnClient.activateAllocationFromSuccessResponse(message)
        return message
    }
}
