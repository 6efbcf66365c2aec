package com.intellij.ide.license;

/** A model that binds one value to another. */
public interface Binding extends Entity {
}
