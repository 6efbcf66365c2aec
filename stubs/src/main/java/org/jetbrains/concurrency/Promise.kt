// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package org.jetbrains.concurrency

import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import java.util.function.Consumer

/** A value that comes later, or an error. */
open class Promise<T>(val future: CompletableFuture<T> = CompletableFuture()) {
  fun onSuccess(handler: Consumer<in T>): Promise<T> = also { future.thenAccept(handler) }
  fun onError(handler: Consumer<in Throwable>): Promise<T> = also {
    future.whenComplete { _, error -> if (error != null) handler.accept((error as? java.util.concurrent.CompletionException)?.cause ?: error) }
  }
  fun setResult(value: T) { future.complete(value) }
  fun setError(error: Throwable) { future.completeExceptionally(error) }
}

object Promises {
  @JvmStatic fun <T> resolvedPromise(value: T): Promise<T> = Promise(CompletableFuture.completedFuture(value))
  @JvmStatic fun <T> rejectedPromise(error: Throwable): Promise<T> = Promise(CompletableFuture.failedFuture(error))
  @JvmStatic fun <T> cancelledPromise(): Promise<T> = rejectedPromise(CancellationException())
}
