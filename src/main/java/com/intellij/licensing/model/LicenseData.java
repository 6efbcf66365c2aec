package com.intellij.licensing.model;

/** A licence as it is stored: in a file or the asset store. */
public interface LicenseData {
}
