package com.intellij.ide.licensing.assets;

/** A licence that could not be taken into the provider's assets. */
public class SyncException extends Exception {
  public SyncException(String message, Throwable cause) {
    super(message, cause);
  }
}
