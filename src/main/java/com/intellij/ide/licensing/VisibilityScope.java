package com.intellij.ide.licensing;

/** Where a product's licence is seen. */
public interface VisibilityScope {
  boolean containsKey(long key);
}
