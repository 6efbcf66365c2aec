package com.intellij.ide.remote;

/** A licence source could not carry out an operation. */
public class OperationException extends Exception {
  public OperationException(String message) {
    super(message);
  }
}
