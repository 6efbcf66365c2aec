package com.jetbrains.codeWithMe.certs;

/** A licence ticket that is malformed, not for this product or not signed by a trusted certificate. */
public class LicenseException extends Exception {
  public LicenseException(String message) {
    super(message);
  }
}
