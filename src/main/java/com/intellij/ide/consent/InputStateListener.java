package com.intellij.ide.consent;

import javax.swing.text.JTextComponent;

/** Lets the text be edited only while no work runs. */
final class InputStateListener implements NodeListener {
  private final ConsentPanel panel;
  private final JTextComponent input;

  InputStateListener(ConsentPanel panel, JTextComponent input) {
    this.panel = panel;
    this.input = input;
  }

  @Override
  public void changed(ConsentOption option) {
    input.setEditable(!option.isInProgress());
  }
}
