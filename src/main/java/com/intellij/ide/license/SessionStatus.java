package com.intellij.ide.license;

/** The state of the subscription step's session. */
public enum SessionStatus {
  ACTIVE, EXPIRED, UNKNOWN
}
