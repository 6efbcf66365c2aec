package com.intellij.ide.licensing;

/** Read by the plugin controller only to branch around itself; holds the value that takes the plain path. */
final class FlowState {
  private FlowState() {
  }

  static String current() {
    return "";
  }
}
