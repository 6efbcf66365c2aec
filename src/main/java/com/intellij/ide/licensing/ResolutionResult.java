package com.intellij.ide.licensing;

/** What preparing a node's resolution found: whether the node can be applied. */
public interface ResolutionResult {
  boolean isApplicable(int keyHigh, int keyMid, char keyLow);
}
