package com.intellij.ide.dialogs;

/** What one run of the licence dialog collects: whether the user went on, and the product chosen. */
final class Application {
  private volatile boolean accepted;
  private volatile Object selected;

  boolean isAccepted() {
    return accepted;
  }

  void setAccepted(boolean value) {
    accepted = value;
  }

  Object getSelected() {
    return selected;
  }

  void setSelected(Object value) {
    selected = value;
  }
}
