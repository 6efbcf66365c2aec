/*
 * An immutable three-state result: pending, done with a value, or done with an error, made only
 * through the three factories.
 */
package com.intellij.ide.license;

import org.jetbrains.annotations.Nullable;

/** A value of a model that arrives later: pending, then its value or its error. */
public final class DeferredResult {
  private final @Nullable Object value;
  private final @Nullable Throwable error;
  private final boolean done;

  private DeferredResult(@Nullable Object value, @Nullable Throwable error, boolean done) {
    this.value = value;
    this.error = error;
    this.done = done;
  }

  /**
   * Not done, with neither a value nor an error.
   */
  public static DeferredResult pending() {
    return new DeferredResult(null, null, false);
  }

  /**
   * Done with no error, and the value may itself be null.
   */
  public static DeferredResult of(@Nullable Object value) {
    return new DeferredResult(value, null, true);
  }

  /**
   * Done with a null value; isDone is true here as well as for a value.
   */
  public static DeferredResult failed(Throwable error) {
    return new DeferredResult(null, error, true);
  }

  public boolean isDone() {
    return done;
  }

  public @Nullable Object getValue() {
    return value;
  }

  public @Nullable Throwable getError() {
    return error;
  }
}
