package com.intellij.ide.licensing;

/** The properties that {@link HardwareIdentity} reads from the Windows product query. */
enum WmiProperty {
  UUID, IdentifyingNumber
}
