package com.intellij.ide.licensing;

/** The state of the account session. {@link #setGuard} is called by the code only to branch around itself. */
public final class StateGuard {
  private StateGuard() {
  }

  public static void setGuard(StateGuard[] guards) {
  }
}
