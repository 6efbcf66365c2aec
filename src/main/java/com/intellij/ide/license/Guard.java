package com.intellij.ide.license;

/** Keeps the array that the callers hand in on their plain path. */
public final class Guard {
  private static Guard[] last;

  private Guard() {
  }

  public static void trip(Guard[] guards) {
    last = guards;
  }
}
