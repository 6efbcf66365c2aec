package com.intellij.ide.runtime;

/** Read by the code only to branch around itself; holds the value that takes the plain path. */
public final class RuntimeFlags {
  private RuntimeFlags() {
  }

  public static String[] get() {
    return null;
  }
}
