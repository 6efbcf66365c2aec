package com.intellij.ide.agreement;

/** Read by the agreement fetcher only to branch around itself; holds the value that takes the plain path. */
final class ControlFlags {
  private ControlFlags() {
  }

  static String[] current() {
    return null;
  }
}
