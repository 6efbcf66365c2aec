package com.intellij.licensing.agreement;

/** A licence agreement as the licence dialog shows it. */
public interface AgreementComponent {
  /** Whether the agreement still holds; the licence source re-resolves a product whose agreement does not. */
  default boolean isValid(long key) {
    return true;
  }
}
