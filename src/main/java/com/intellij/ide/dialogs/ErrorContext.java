package com.intellij.ide.dialogs;

/** Helps an error dialog: where its help and links point. */
public interface ErrorContext {
}
