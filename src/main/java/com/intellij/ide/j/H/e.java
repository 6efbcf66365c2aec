package com.intellij.ide.j.H;

/** The ticket the client held is no longer accepted. */
public class e extends C {
  public e(String message) {
    super(message);
  }
}
