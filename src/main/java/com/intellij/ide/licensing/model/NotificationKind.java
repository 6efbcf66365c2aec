package com.intellij.ide.licensing.model;

/** How a licensing notice is shown. */
public enum NotificationKind {
  BALLOON, DIALOG, ALERT
}
