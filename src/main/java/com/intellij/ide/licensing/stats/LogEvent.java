package com.intellij.ide.licensing.stats;

/** A usage event of the licensing. */
public enum LogEvent {
  SESSION_FAILED, LICENSE_FAILED
}
