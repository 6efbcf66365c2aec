package com.jetbrains.codeWithMe.certs;

import java.security.cert.X509Certificate;

/** A certificate whose path to a trusted root was validated. */
public final class CertPathResult {
  private final X509Certificate certificate;

  CertPathResult(X509Certificate certificate) {
    this.certificate = certificate;
  }

  /** The validated certificate. */
  public X509Certificate getResults() {
    return certificate;
  }
}
