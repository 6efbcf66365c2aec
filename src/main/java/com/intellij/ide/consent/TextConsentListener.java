package com.intellij.ide.consent;

/** Closes the text form once the text was accepted. */
final class TextConsentListener implements NodeListener {
  private final ConsentPanel panel;

  TextConsentListener(ConsentPanel panel) {
    this.panel = panel;
  }

  @Override
  public void changed(ConsentOption option) {
    if (option.getState() == ConsentFlags.ACCEPTED) {
      panel.runOnClose(0L);
    }
  }
}
