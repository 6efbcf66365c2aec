package com.intellij.ide.dialogs;

/** A link of a licensing notice: its text and address. */
public final class ActionItem {
  private final String text;
  private final String url;

  public ActionItem(String text, String url) {
    this.text = text;
    this.url = url;
  }

  public String getText() {
    return text;
  }

  public String getUrl() {
    return url;
  }
}
