package com.jetbrains.beans;

/** What a certificate check trusts: the DER-encoded root certificate and the DER-encoded revocation lists. */
public class Handler {
  final byte[] rootCertificate;
  final byte[] revocationLists;

  public Handler(byte[] rootCertificate, byte[] revocationLists) {
    this.rootCertificate = rootCertificate;
    this.revocationLists = revocationLists;
  }
}
