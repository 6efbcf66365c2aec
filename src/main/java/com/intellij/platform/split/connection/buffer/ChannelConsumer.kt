/*
 * Runs the owner's channel tasks in arrival order, each only after its message id has been
 * awaited.
 */
package com.intellij.platform.split.connection.buffer

import kotlinx.coroutines.channels.consumeEach

internal class ChannelConsumer(private val owner: Tracing) {

    suspend fun consume() {
        owner.taskChannel.consumeEach { task ->
            owner.awaitMessage(task.message.id)
            task.callback.invoke(task.message.payload)
        }
    }
}
