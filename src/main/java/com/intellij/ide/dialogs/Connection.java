package com.intellij.ide.dialogs;

/** The connection to the licence source that a consent tree reads from. */
public interface Connection {
}
