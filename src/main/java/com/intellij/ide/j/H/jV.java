package com.intellij.ide.j.H;

/** A licensing mode that the session's settings can leave out; it is cleared when the licensing switches away from it. */
public class jV implements com.intellij.ide.j.p<com.intellij.J.X.o> {
  private final com.intellij.ide.j.w session;
  private final H notifier;

  jV(H notifier, long key, com.intellij.ide.j.w session) {
    this.session = session;
    this.notifier = notifier;
  }
}
