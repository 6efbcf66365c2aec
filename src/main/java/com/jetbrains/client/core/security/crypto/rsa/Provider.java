package com.jetbrains.client.core.security.crypto.rsa;

/** What a key is used for. */
public enum Provider {
  ENCRYPTION, DECRYPTION, SIGNING, VERIFYING, ANY
}
