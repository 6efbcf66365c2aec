package com.intellij.ide.dialogs;

import org.jetbrains.annotations.Nullable;

/** The flow flag that the callers read only to branch around themselves; it is NotificationHelper's token. */
final class FlowGuard {
  private FlowGuard() {
  }

  static @Nullable String token() {
    return NotificationHelper.getToken();
  }
}
