/*
 * Passes the loader's result on to a future. A Throwable fails the future, and any other value,
 * null included, completes the future with that value.
 */
package com.intellij.ide.consent;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/** Completes the fetch of consents with what the loader hands back. */
final class ConsentCallback implements Consumer<Object> {
  private final CompletableFuture<Object> future;

  @SuppressWarnings("unchecked")
  ConsentCallback(long key, CompletableFuture future) {
    this.future = future;
  }

  @Override
  public void accept(Object result) {
    if (result instanceof Throwable) {
      future.completeExceptionally((Throwable) result);
    }
    else {
      future.complete(result);
    }
  }
}
