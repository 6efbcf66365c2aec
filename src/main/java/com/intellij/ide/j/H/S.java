package com.intellij.ide.j.H;

/** The licence server refused the client. */
public class S extends C {
  public S(String message) {
    super(message);
  }
}
