package com.intellij.ide.licensing.model;

/** Where a licensing model reads its values from. */
public interface Source<T> {
}
