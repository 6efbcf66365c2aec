package com.intellij.ide.cardpanel;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/** A section of the options card: its parts stacked from the top. */
final class SectionPanel extends JPanel {
  SectionPanel() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setOpaque(false);
  }
}
