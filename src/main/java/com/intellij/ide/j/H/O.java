package com.intellij.ide.j.H;

/** A ticket request that the licence server answered with an error text. */
public class O extends Exception {
  public O(String message) {
    super(message);
  }
}
