package com.intellij.ide.statistics.events;

/** The screen of the licence dialog that a usage event names. */
public enum Options {
  LICENSES, OPTIONS, TRIAL, SUBSCRIPTION, JOIN
}
