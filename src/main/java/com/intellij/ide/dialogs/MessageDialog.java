/*
 * Shows a licensing text in a modal dialog with a single OK button. Subclasses such as notices
 * reuse it.
 */
package com.intellij.ide.dialogs;

import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;

/** A licensing message with an OK button. */
class MessageDialog extends DialogWrapper {
  private final String text;

  MessageDialog(long key, String text) {
    super(true);
    this.text = text;
    // This runs after text is set, because init() builds the content through createCenterPanel.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(text);
  }

  @Override
  protected Action[] createActions() {
    // Only OK is offered, so there is no separate Cancel button.
    return new Action[]{getOKAction()};
  }
}
