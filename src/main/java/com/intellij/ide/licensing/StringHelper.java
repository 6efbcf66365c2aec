package com.intellij.ide.licensing;

/** Read by the licensing only to branch around itself; holds the value that takes the plain path. */
final class StringHelper {
  private StringHelper() {
  }

  static String token() {
    return "";
  }
}
