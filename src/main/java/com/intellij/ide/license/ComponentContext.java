package com.intellij.ide.license;

/** A model whose screen shows components bound to its values. */
public interface ComponentContext extends Entity {
}
