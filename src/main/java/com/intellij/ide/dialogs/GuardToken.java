package com.intellij.ide.dialogs;

import org.jetbrains.annotations.Nullable;

/** The flow flag that the callers read only to branch around themselves; it is NotificationHelper's token. */
final class GuardToken {
  private GuardToken() {
  }

  static @Nullable String get() {
    return NotificationHelper.getToken();
  }
}
