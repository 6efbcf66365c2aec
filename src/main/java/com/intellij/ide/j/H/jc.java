package com.intellij.ide.j.H;

/** A licensing mode that the session's settings can leave out of the modes offered. */
public class jc implements com.intellij.ide.j.p<com.intellij.J.X.o> {
  private final com.intellij.ide.j.w session;
  private final H notifier;

  jc(com.intellij.ide.j.w session, long key, H notifier) {
    this.session = session;
    this.notifier = notifier;
  }
}
