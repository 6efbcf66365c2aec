package com.intellij.ide.consent;

/**
 * The states of the consent form; with the flow flags that the callers read only to branch around
 * themselves, set to the plain path.
 */
public enum ConsentFlags {
  FORM, SUCCESS, ACCEPTED, DECLINED;

  private static boolean legacyFlow;

  public static boolean isLegacyFlow() {
    return legacyFlow;
  }

  public static void setLegacyFlow(boolean value) {
    legacyFlow = value;
  }

  public static boolean isStandardFlow() {
    return true;
  }

  public static boolean isActive() {
    return false;
  }

  public static boolean isBypassed() {
    return false;
  }
}
