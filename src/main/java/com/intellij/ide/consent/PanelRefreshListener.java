package com.intellij.ide.consent;

/** Repaints the consent panel when its model changes. */
final class PanelRefreshListener implements NodeListener {
  private final ConsentPanel panel;

  PanelRefreshListener(ConsentPanel panel) {
    this.panel = panel;
  }

  @Override
  public void changed(ConsentOption option) {
    panel.repaint();
  }
}
