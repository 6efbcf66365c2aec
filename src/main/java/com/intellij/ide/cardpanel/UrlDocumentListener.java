/*
 * Calls the join card's refreshSession on every insertion, removal or attribute change in the
 * watched document, so each edit of the address refreshes the card.
 */
package com.intellij.ide.cardpanel;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Refreshes the join card while its address is typed. */
final class UrlDocumentListener implements DocumentListener {
  private final JoinSessionPanel panel;

  UrlDocumentListener(JoinSessionPanel panel) {
    this.panel = panel;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    panel.refreshSession(0L);
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    panel.refreshSession(0L);
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
    panel.refreshSession(0L);
  }
}
