package com.intellij.ide.license;

/** The model of the licence dialog's state. */
public interface ModelState extends Entity {
}
