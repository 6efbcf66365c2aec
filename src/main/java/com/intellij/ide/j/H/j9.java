package com.intellij.ide.j.H;

/** A licensing mode that is cleared when the licensing switches away from it. */
public class j9 implements com.intellij.ide.j.p<com.intellij.J.X.o> {
  private final com.intellij.ide.j.w session;

  j9(long key, com.intellij.ide.j.w session) {
    this.session = session;
  }
}
