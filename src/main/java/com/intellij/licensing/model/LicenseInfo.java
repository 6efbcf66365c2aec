package com.intellij.licensing.model;

/** What a licence tells about itself. */
public interface LicenseInfo {
}
