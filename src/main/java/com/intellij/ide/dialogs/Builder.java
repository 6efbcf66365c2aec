package com.intellij.ide.dialogs;

/** Builds the content of a licensing dialog step. */
public interface Builder {
}
