package com.intellij.ide.licensing;

/** What the user may do about a licensing error, as its reporter offers it. */
public interface ErrorAction {
}
