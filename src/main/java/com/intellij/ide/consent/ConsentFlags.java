package com.intellij.ide.consent;

/**
 * A state of consent: the form's states below, or a licence source's state (which may carry a licence);
 * with the flow flags that the callers read only to branch around themselves, set to the plain path.
 */
public class ConsentFlags {
  public static final ConsentFlags FORM = new ConsentFlags("FORM");
  public static final ConsentFlags SUCCESS = new ConsentFlags("SUCCESS");
  public static final ConsentFlags ACCEPTED = new ConsentFlags("ACCEPTED");
  public static final ConsentFlags DECLINED = new ConsentFlags("DECLINED");

  private static boolean legacyFlow;
  private final String name;

  protected ConsentFlags(String name) {
    this.name = name;
  }

  public String name() {
    return name;
  }

  @Override
  public String toString() {
    return name;
  }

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
