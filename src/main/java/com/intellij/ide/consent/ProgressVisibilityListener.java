/*
 * Shows the progress notice only while the consent model reports work in progress, the reverse of
 * how the link is shown.
 */
package com.intellij.ide.consent;

import javax.swing.JComponent;

/** Shows the progress notice only while work runs. */
final class ProgressVisibilityListener implements NodeListener {
  private final ConsentPanel panel;
  private final JComponent progress;

  ProgressVisibilityListener(ConsentPanel panel, JComponent progress) {
    this.panel = panel;
    this.progress = progress;
  }

  @Override
  public void changed(ConsentOption option) {
    // Runs on every model change, so the notice appears and disappears together with the
    // in-progress flag.
    progress.setVisible(option.isInProgress());
  }
}
