package com.intellij.ide.dialogs;

/** Where the licensing screens show: in the full licence dialog or in a compact one. */
public enum ClientContext {
  FULL, COMPACT
}
