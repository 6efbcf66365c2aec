package com.intellij.ide.license.events;

/** The outcome that a subscription usage event records. */
public enum EventResult {
  SAME_CLIENT, OTHER_CLIENT
}
