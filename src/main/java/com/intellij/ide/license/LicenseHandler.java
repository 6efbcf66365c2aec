package com.intellij.ide.license;

/** The model of the licence list screen. */
public interface LicenseHandler extends Entity {
}
