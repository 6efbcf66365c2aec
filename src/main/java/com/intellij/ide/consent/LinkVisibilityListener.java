/*
 * Hides the link while the consent model reports work in progress. It works as the opposite of
 * ProgressVisibilityListener.
 */
package com.intellij.ide.consent;

import javax.swing.JComponent;

/** Shows the link only while no work runs. */
final class LinkVisibilityListener implements NodeListener {
  private final ConsentPanel panel;
  private final JComponent link;

  LinkVisibilityListener(ConsentPanel panel, JComponent link) {
    this.panel = panel;
    this.link = link;
  }

  @Override
  public void changed(ConsentOption option) {
    // Re-evaluated on every model change, so the link comes back as soon as the work stops.
    link.setVisible(!option.isInProgress());
  }
}
