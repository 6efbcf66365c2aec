/*
 * Carries a licensing notice's kind, text, title, alert text and actions, and exposes them through
 * the NotificationData interface. Every field is final and is set once by the constructor.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.licensing.model.NotificationData;
import com.intellij.ide.licensing.model.NotificationKind;
import java.util.List;

/** A licensing notice read from the server's XML: its kind, text, title, alert text and links. */
public final class NotificationDescriptor implements NotificationData {
  private final NotificationKind kind;
  private final String content;
  private final String title;
  private final String alertContent;
  /**
   * The element type is left open, so callers must know what the action entries are.
   */
  private final List<?> actions;

  public NotificationDescriptor(NotificationKind kind, String content, String title, String alertContent, List<?> actions) {
    this.kind = kind;
    this.content = content;
    this.title = title;
    this.alertContent = alertContent;
    // The list is stored as passed in, and getActions returns that same object, so later changes
    // to it by the caller show through here.
    this.actions = actions;
  }

  public NotificationKind getKind() {
    return kind;
  }

  public String getContent() {
    return content;
  }

  public String getTitle() {
    return title;
  }

  public String getAlertContent() {
    return alertContent;
  }

  public List<?> getActions() {
    return actions;
  }
}
