package com.intellij.ide.dialogs;

/** The panel of the help actions' dialog. */
public interface EntityKey {
}
