package com.intellij.ide.statistics.events;

/** Which attribute of the licence dialog a usage event records. */
public enum Filter {
  LICENSE, TRIAL, SUBSCRIPTION
}
