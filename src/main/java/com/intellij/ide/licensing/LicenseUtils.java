package com.intellij.ide.licensing;

import org.jetbrains.annotations.Nullable;

/** The flow flag that the callers read only to branch around themselves: the plain path. */
public final class LicenseUtils {
  private LicenseUtils() {
  }

  public static @Nullable Object isEnabled() {
    return null;
  }
}
