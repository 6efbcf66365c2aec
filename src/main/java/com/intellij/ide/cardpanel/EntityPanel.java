package com.intellij.ide.cardpanel;

import java.awt.BorderLayout;
import javax.swing.JPanel;

/** One row of the licence list card. */
final class EntityPanel extends JPanel {
  EntityPanel() {
    super(new BorderLayout());
    setOpaque(false);
  }
}
