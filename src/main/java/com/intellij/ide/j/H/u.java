package com.intellij.ide.j.H;

/** The licence server answered with details of its own. */
public class u extends C {
  public u(String message) {
    super(message);
  }
}
