/*
 * Lets Enter submit the form from the text field, but only when there is text to send.
 */
package com.intellij.ide.consent;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JRootPane;
import javax.swing.text.JTextComponent;

/** Enter in the text field presses the form's default button. */
final class InputKeyListener extends KeyAdapter {
  private final ConsentPanel panel;
  private final JTextComponent input;

  InputKeyListener(ConsentPanel panel, JTextComponent input) {
    this.panel = panel;
    this.input = input;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    JRootPane root = panel.getRootPane();
    // Nothing happens if the panel is not yet in a window (no root pane), if there is no default
    // button, or if the text is blank.
    if (e.getKeyCode() == KeyEvent.VK_ENTER && root != null && root.getDefaultButton() != null && !input.getText().isBlank()) {
      root.getDefaultButton().doClick();
    }
  }
}
