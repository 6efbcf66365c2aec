package com.intellij.ide.cardpanel;

import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;

/** The banner a card shows over its content, with the card as its owner. */
final class StatusBanner extends InlineBanner {
  private final BannerPanel<?> owner;

  StatusBanner(BannerPanel<?> owner, String message, EditorNotificationPanel.Status status) {
    super(message, status);
    this.owner = owner;
  }
}
