package com.intellij.ide.license.consent;

/** Whose consent a subscription step holds. */
public enum ConsentState {
  THIS_CLIENT, OTHER_CLIENT
}
