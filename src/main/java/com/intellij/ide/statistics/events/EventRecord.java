package com.intellij.ide.statistics.events;

/** A usage event that is logged as it is. */
public interface EventRecord {
}
