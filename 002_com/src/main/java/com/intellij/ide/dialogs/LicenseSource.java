package com.intellij.ide.dialogs;

/** Where the licensing screens read the licences and products from. */
public interface LicenseSource {
}
