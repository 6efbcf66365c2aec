package com.intellij.ide.consent;

/** The flow flags that the callers read only to branch around themselves: the plain path. */
final class ControlFlags {
  private ControlFlags() {
  }

  static boolean isSet() {
    return false;
  }

  static boolean isActive() {
    return false;
  }
}
