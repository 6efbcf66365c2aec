package com.jetbrains.security.cert;

/** A certificate listed in a revocation list. */
public class RevokedCertificateException extends CertificateValidationException {
  public RevokedCertificateException(CertificateValidator validator, String message) {
    super(validator, message);
  }
}
