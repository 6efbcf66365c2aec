package com.jetbrains.client.core.security.crypto.rsa;

/** A key operation on data it can't take, such as a block too long for the key. */
public class CryptoException extends RuntimeException {
  public CryptoException(String message) {
    super(message);
  }
}
