package com.intellij.ide.license;

/** The model of the agreement confirmation screen. */
public interface RootEntity extends Entity {
}
