package com.intellij.ide.licensing.snapshot;

/** The licences of a licence source at one moment. */
public interface LicenseSnapshot {
}
