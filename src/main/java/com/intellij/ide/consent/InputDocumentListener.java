/*
 * Removes the text field's tooltip on any edit, so a stale notice disappears while the user types.
 */
package com.intellij.ide.consent;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/** Clears the validation notice of the text field as soon as it is edited. */
final class InputDocumentListener implements DocumentListener {
  private final ConsentPanel panel;
  private final JTextComponent input;

  InputDocumentListener(ConsentPanel panel, JTextComponent input) {
    this.panel = panel;
    this.input = input;
  }

  private void edited() {
    // Inserting, removing and attribute changes all route here, so any kind of edit clears the
    // notice.
    input.setToolTipText(null);
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    edited();
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    edited();
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
    edited();
  }
}
