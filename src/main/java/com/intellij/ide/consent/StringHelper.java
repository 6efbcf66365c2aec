package com.intellij.ide.consent;

import javax.swing.JButton;

/** The icon button of one sign-in module on the consent panel. */
final class StringHelper extends JButton {
  private final ConsentPanel panel;

  StringHelper(ConsentPanel panel) {
    this.panel = panel;
    setBorderPainted(false);
    setFocusable(true);
  }
}
