package com.intellij.ide.dialogs;

import java.awt.BorderLayout;
import javax.swing.JPanel;

/** The details of a product that the proxy dialog shows. */
final class DetailsComponent extends JPanel {
  DetailsComponent() {
    super(new BorderLayout());
  }
}
