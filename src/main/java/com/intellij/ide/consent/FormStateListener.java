/*
 * Keeps a text form's send button and error tooltip in step with the consent model. It updates
 * them each time the model reports a change.
 */
package com.intellij.ide.consent;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.text.JTextComponent;

/** Locks the text form while it is sent and shows the model's error. */
final class FormStateListener implements NodeListener {
  private final ConsentPanel panel;
  private final JEditorPane description;
  private final JTextComponent input;
  private final JButton button;

  FormStateListener(ConsentPanel panel, JEditorPane description, JTextComponent input, JButton button) {
    this.panel = panel;
    this.description = description;
    this.input = input;
    this.button = button;
  }

  @Override
  public void changed(ConsentOption option) {
    boolean idle = !option.isInProgress();
    // For example, with no work running, "  " disables the button and "a@b" enables it. The check
    // runs only when the model reports a change.
    button.setEnabled(idle && !input.getText().isBlank());
    // A null error removes the tooltip.
    description.setToolTipText(option.getError());
  }
}
