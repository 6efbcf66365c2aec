package com.intellij.ide.licensing;

/** A licensing answer that is still on its way. */
public interface PendingResult {
}
