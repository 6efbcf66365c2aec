package com.intellij.ide.licensing.session;

/** Read by the session code only to branch around itself; holds the value that takes the plain path. */
final class StringHelper {
  private StringHelper() {
  }

  static String flag() {
    return "";
  }
}
