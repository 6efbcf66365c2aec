package com.intellij.ide.j.H;

/** A ticket request that failed before the licence server answered. */
public class N extends Exception {
  public N(String message, Throwable cause) {
    super(message, cause);
  }
}
