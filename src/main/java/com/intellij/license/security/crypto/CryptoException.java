package com.intellij.license.security.crypto;

/** A signature or key operation of the licensing that failed. */
public class CryptoException extends Exception {
  public CryptoException(String message) {
    super(message);
  }
}
