package com.intellij.ide.statistics.events;

/** Where a usage event of the licence dialog comes from. */
public enum Context {
  DIALOG, POPUP
}
