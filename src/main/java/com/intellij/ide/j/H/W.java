package com.intellij.ide.j.H;

/** The licence server could not be reached. */
public class W extends C {
  public W(String message) {
    super(message);
  }
}
