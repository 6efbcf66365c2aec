package com.intellij.ide.remote.licensing;

/** The outcome of opening a licensing page. */
public interface OpenResult {
}
