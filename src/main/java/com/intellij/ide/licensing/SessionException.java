package com.intellij.ide.licensing;

import org.jetbrains.annotations.Nullable;

/** A licensing request that failed: a description for the user and the server's message, if it sent one. */
public class SessionException extends Exception {
  private final @Nullable String details;

  public SessionException(int keyHigh, int keyMid, String description, char keyLow, @Nullable String details) {
    super(description);
    this.details = details;
  }

  public @Nullable String getDetails(long key) {
    return details;
  }
}
