package com.intellij.ide.licensing;

/** Whether the client's licence components were found valid. */
public interface ValidationOutcome {
  boolean isValid();
}
