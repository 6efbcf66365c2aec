/*
 * Launches a connection listener and a task consumer as concurrent coroutines in the caller's
 * scope.
 */
package com.intellij.platform.split.connection.buffer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConnectionStarter(private val owner: Tracing, private val connection: FrameConnection) {

    fun CoroutineScope.start() {
        launch {
            ConnectionListener(owner, connection).listen()
        }
        // Runs alongside the listener rather than after it, since launch returns at once.
        launch {
            ChannelConsumer(owner).consume()
        }
    }
}
