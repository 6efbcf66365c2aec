package com.intellij.ide.j.H;

/** Why the licence server did not give a ticket; the kinds below tell the licensing what to show. */
public class C extends Exception {
  public C(String message) {
    super(message);
  }
}
