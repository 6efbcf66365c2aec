package com.intellij.ide.license;

/** One answer a banner offers: its caption and what it does. */
public final class SurveyOption {
  private final String caption;
  private final Runnable action;

  public SurveyOption(String caption, Runnable action) {
    this.caption = caption;
    this.action = action;
  }

  public String getCaption() {
    return caption;
  }

  public void run() {
    action.run();
  }
}
