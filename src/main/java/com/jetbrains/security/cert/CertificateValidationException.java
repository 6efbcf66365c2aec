package com.jetbrains.security.cert;

import java.security.cert.CertificateException;

/** A certificate whose chain could not be validated. */
public class CertificateValidationException extends CertificateException {
  public CertificateValidationException(CertificateValidator validator, String message) {
    super(message);
  }
}
