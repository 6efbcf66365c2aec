package com.intellij.ide.dialogs;

import com.intellij.ide.license.SettingsValue;
import javax.swing.JLabel;

/** The label of one option, showing the option's text. */
public final class BoundComponent extends JLabel {
  private final SettingsValue value;

  public BoundComponent(SettingsValue value, long key) {
    super(value.getText());
    this.value = value;
  }

  public SettingsValue getValue() {
    return value;
  }
}
