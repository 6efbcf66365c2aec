package com.intellij.ide.dialogs;

import com.intellij.ide.license.dialogs.model.NoticeComposer;
import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;

/** The first-start licensing dialog: the content its composer makes, for a licence source. */
final class OnboardingDialog extends DialogWrapper {
  private final NoticeComposer composer;
  private final LicenseSource source;

  OnboardingDialog(long key, NoticeComposer composer, LicenseSource source) {
    super(true);
    this.composer = composer;
    this.source = source;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return composer.getContent();
  }
}
