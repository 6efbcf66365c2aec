package com.intellij.ide.dialogs;

import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;
import javax.swing.JLabel;

/** The licence dialog that a remote action opens; its exit code tells which way it closed. */
final class ExitCodeDialog extends DialogWrapper {
  private final LicenseSource source;

  ExitCodeDialog(int keyHigh, LicenseSource source, int keyMid, char keyLow) {
    super(true);
    this.source = source;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(String.valueOf(source));
  }
}
