package com.intellij.ide.cardpanel;

import org.jetbrains.annotations.Nullable;

/** The flow flag that the callers read only to branch around themselves: the plain path. */
final class FlowToken {
  private FlowToken() {
  }

  static @Nullable String value() {
    return null;
  }
}
