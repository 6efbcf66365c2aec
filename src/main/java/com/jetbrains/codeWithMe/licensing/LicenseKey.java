package com.jetbrains.codeWithMe.licensing;

/** A licence key as a confirmation stamp carries it, checked against a product by the licence check. */
public final class LicenseKey {
  private final String key;

  public LicenseKey(String key) {
    this.key = key;
  }

  @Override
  public String toString() {
    return key;
  }
}
