package com.intellij.ide.license;

import javax.swing.Icon;

/** A link that a screen shows: its text, icon and address. */
public final class LinkEntry {
  private final String text;
  private final Icon icon;
  private final String url;

  public LinkEntry(String text, Icon icon, String url, int keyHigh, int keyMiddle, char keyLow) {
    this.text = text;
    this.icon = icon;
    this.url = url;
  }

  public String getText() {
    return text;
  }

  public Icon getIcon() {
    return icon;
  }

  public String getUrl() {
    return url;
  }
}
