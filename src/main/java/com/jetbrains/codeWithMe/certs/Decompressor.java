package com.jetbrains.codeWithMe.certs;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;

/** Decodes the Base64 parts of a ticket and checks the ticket's signature with the certificate's public key. */
final class Decompressor {
  private Signature signature;

  static byte[] decode(String text) {
    return Base64.getMimeDecoder().decode(text);
  }

  void init(PublicKey key) throws GeneralSecurityException {
    signature = Signature.getInstance(key.getAlgorithm().equals("EC") ? "SHA256withECDSA" : "SHA1withRSA");
    signature.initVerify(key);
  }

  void update(byte[] data, int offset, int length) throws GeneralSecurityException {
    signature.update(data, offset, length);
  }

  boolean verify(byte[] signatureBytes) throws GeneralSecurityException {
    return signature.verify(signatureBytes);
  }
}
