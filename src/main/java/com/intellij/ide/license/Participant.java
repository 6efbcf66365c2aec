package com.intellij.ide.license;

/** One entry of the subscription tips: its id and text. */
public final class Participant {
  private final String id;
  private final String text;

  public Participant(String id, String text) {
    this.id = id;
    this.text = text;
  }

  public String getId() {
    return id;
  }

  public String getText() {
    return text;
  }
}
