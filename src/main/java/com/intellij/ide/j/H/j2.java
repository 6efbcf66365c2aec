package com.intellij.ide.j.H;

/** A licensing mode that is detached when the licensing switches away from it. */
public class j2 implements com.intellij.ide.j.p<com.intellij.J.X.o> {
  private final com.intellij.ide.j.w session;
  private final H notifier;

  j2(com.intellij.ide.j.w session, H notifier, long key) {
    this.session = session;
    this.notifier = notifier;
  }
}
