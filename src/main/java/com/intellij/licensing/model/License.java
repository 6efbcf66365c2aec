package com.intellij.licensing.model;

/** A licence that the licensing holds for a product. */
public interface License {
}
