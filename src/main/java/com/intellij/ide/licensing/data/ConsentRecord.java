package com.intellij.ide.licensing.data;

/** A consent as the licensing stores it. */
public interface ConsentRecord {
}
