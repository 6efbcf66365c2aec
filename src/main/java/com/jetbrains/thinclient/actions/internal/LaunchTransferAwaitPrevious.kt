/*
 * Suspends until the given future completes, holding a transfer back until the previous one ends;
 * the scope argument goes unread.
 */
package com.jetbrains.thinclient.actions.internal

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await

internal class LaunchTransferAwaitPrevious(private val future: CompletableFuture<Unit>) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        future.await()
    }
}
