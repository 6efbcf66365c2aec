package com.intellij.ide.flow;

/** Read by the code only to branch around itself; holds the value that takes the plain path. */
public final class FlowToken {
  private static FlowToken[] current;

  private FlowToken() {
  }

  public static FlowToken[] current() {
    return current;
  }

  public static void update(FlowToken[] tokens) {
    current = tokens;
  }
}
