package com.intellij.ide.dialogs;

import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;

/** A licensing notice with an OK button. */
final class NoticeDialog extends DialogWrapper {
  private final String text;

  NoticeDialog(long key, String text) {
    super(true);
    this.text = text;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(text);
  }

  @Override
  protected Action[] createActions() {
    return new Action[]{getOKAction()};
  }
}
