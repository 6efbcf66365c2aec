/*
 * Shows the content that a consent composer builds inside a modal dialog. It keeps the licence
 * source it was given alongside the composer.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.license.dialogs.model.ConsentComposer;
import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;

/** The licence dialog: the content its composer makes, for a licence source. */
final class ConsentDialog extends DialogWrapper {
  private final ConsentComposer composer;
  private final LicenseSource source;

  ConsentDialog(int keyHigh, int keyMid, char keyLow, ConsentComposer composer, LicenseSource source) {
    super(true);
    this.composer = composer;
    this.source = source;
    // init() calls createCenterPanel, which needs composer, so both fields are assigned first.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    // The composer's content is returned as it is, with no wrapping.
    return composer.getContent();
  }
}
