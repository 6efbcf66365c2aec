package com.intellij.ide.licensing;

/**
 * The state of the licensing as the dialogs read it. {@link #register} is called by the code only to branch around
 * itself.
 */
public interface LicenseState {
  static void register(LicenseState[] states) {
  }
}
