package com.intellij.ide.licensing;

/** The state of the licensing as the dialogs read it. */
public interface LicenseState {
}
