package com.intellij.ide.licensing;

/** The state of one licensed item. */
public interface ItemStatus {
}
