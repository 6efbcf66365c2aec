package com.intellij.ide.dialogs;

import com.intellij.ide.consent.ConsentOption;
import java.awt.BorderLayout;
import javax.swing.JPanel;

/** The footer of a consent panel, tied to the consent option it shows. */
public final class PanelWrapper extends JPanel {
  private final ConsentOption option;

  public PanelWrapper(long key, ConsentOption option) {
    super(new BorderLayout());
    this.option = option;
  }

  public ConsentOption getOption() {
    return option;
  }
}
