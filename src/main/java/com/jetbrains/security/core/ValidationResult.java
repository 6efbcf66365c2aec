/*
 * Wraps the single X509Certificate that a validation accepted, read back through getCertificate;
 * the field never changes after construction.
 */
package com.jetbrains.security.core;

import java.security.cert.X509Certificate;

/** A certificate that passed validation. */
public final class ValidationResult {
  private final X509Certificate certificate;

  public ValidationResult(X509Certificate certificate) {
    this.certificate = certificate;
  }

  public X509Certificate getCertificate() {
    return certificate;
  }
}
