package com.intellij.runtime.guard.flow;

/** A failure that the certificate checks pass on unchanged to their caller. */
public class FlowException extends RuntimeException {
  public FlowException(String message) {
    super(message);
  }
}
