package com.intellij.ide.statistics.events;

/** The user's answer that a usage event records. */
public enum Callback {
  ACCEPTED, DECLINED
}
