package com.intellij.ide.remote;

/** A request to the licence source failed. */
public class RequestException extends Exception {
  public RequestException(String message) {
    super(message);
  }
}
