package com.intellij.ide.consent;

/** Lays the consent panel out again when its model changes. */
final class OwnerChangeListener implements NodeListener {
  private final ConsentPanel panel;

  OwnerChangeListener(ConsentPanel panel) {
    this.panel = panel;
  }

  @Override
  public void changed(ConsentOption option) {
    panel.revalidate();
  }
}
