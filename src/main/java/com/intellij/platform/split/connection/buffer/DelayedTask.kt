/*
 * Holds a delay length and hands it to the owner's runDelayed.
 */
package com.intellij.platform.split.connection.buffer

internal class DelayedTask(private val owner: Tracing, private val delayMillis: Long) {

    suspend fun run() {
        owner.runDelayed(delayMillis)
    }
}
