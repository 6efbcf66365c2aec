/*
 * Shows one consent as a check box that starts from its current accepted state. The answer is
 * stored only when apply is called.
 */
package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import java.awt.BorderLayout;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/** Shows one consent with a box to accept it; applying stores the answer. */
final class ConsentView extends JPanel {
  private final Consent consent;
  private final JCheckBox checkBox;

  ConsentView(Consent consent, int keyHigh, int keyMid, char keyLow) {
    super(new BorderLayout());
    this.consent = consent;
    // The box is labelled with the consent's name, and its tooltip shows the full text.
    this.checkBox = new JCheckBox(consent.getName(), consent.isAccepted());
    checkBox.setToolTipText(consent.getText());
    setOpaque(false);
    add(checkBox, BorderLayout.CENTER);
  }

  void apply(long key) {
    // Ticking the box alone stores nothing; only this call saves a copy of the consent whose
    // accepted flag matches the box.
    ConsentOptions.getInstance().setConsents(List.of(consent.derive(checkBox.isSelected())));
  }
}
