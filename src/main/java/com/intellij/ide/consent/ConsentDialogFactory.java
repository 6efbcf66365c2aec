/*
 * Shows a consent's HTML text in a modal dialog, and stores the user's answer through
 * ConsentOptions when the dialog closes. Each answer stores a copy of the consent made with the
 * accepted flag set to true or false.
 */
package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.ui.DialogWrapper;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import org.jetbrains.annotations.Nullable;

/** The dialog that shows one consent's text; OK accepts it, Cancel declines it. */
final class ConsentDialogFactory extends DialogWrapper {
  private final Consent consent;

  ConsentDialogFactory(long key, String versionString, Consent consent) {
    super(true);
    this.consent = consent;
    setOKButtonText("Accept");
    setCancelButtonText("Decline");
    // This must stay after the field and button texts are set, because init() builds the dialog
    // and calls createCenterPanel, which reads consent.
    init();
  }

  @Override
  protected @Nullable JComponent createCenterPanel() {
    JEditorPane text = new JEditorPane("text/html", consent.getText());
    text.setEditable(false);
    return text;
  }

  @Override
  protected void doOKAction() {
    // The answer is stored before super closes the dialog, so it is saved even if the window is
    // gone right after.
    ConsentOptions.getInstance().setConsents(List.of(consent.derive(true)));
    super.doOKAction();
  }

  @Override
  public void doCancelAction() {
    // Closing the dialog by any cancel route also goes through here, so it records a decline.
    ConsentOptions.getInstance().setConsents(List.of(consent.derive(false)));
    super.doCancelAction();
  }
}
