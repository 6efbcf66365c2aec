package com.intellij.licensing.agreement;

/** A licence agreement as the licence dialog shows it. */
public interface AgreementComponent {
}
