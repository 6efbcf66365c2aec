package com.intellij.ide.license;

/** One option of the options screen: its text and whether it is on. */
public final class SettingsValue {
  private final String text;
  private boolean selected;

  public SettingsValue(String text, boolean selected) {
    this.text = text;
    this.selected = selected;
  }

  public String getText() {
    return text;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
}
