package com.intellij.ide.dialogs;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/** A notification of the licensing, in its own group so that the old ones can be expired. */
public final class AppNotification extends Notification {
  static final String GROUP_ID = "Licensing";

  public AppNotification(String title, int keyHigh, String content, int keyMiddle, NotificationType type, char keyLow) {
    super(GROUP_ID, title, content, type);
  }
}
