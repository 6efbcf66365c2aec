package com.intellij.ide.consent;

import org.jetbrains.annotations.Nullable;

/** The consent exchange that runs at the moment, if any. */
public final class ConsentSession {
  private static volatile @Nullable ConsentSession current;

  private ConsentSession() {
  }

  public static @Nullable ConsentSession getCurrent() {
    return current;
  }
}
