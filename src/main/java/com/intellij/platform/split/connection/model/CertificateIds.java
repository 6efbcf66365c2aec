package com.intellij.platform.split.connection.model;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/** The extensions of the host's certificate that the client reads, by object identifier. */
public enum CertificateIds {
  /** The address of the licence server that the host's sessions take their licences from. */
  FLS_URL("2.25.205811873915294185542302546395404196157");

  private final ASN1ObjectIdentifier oid;

  CertificateIds(String oid) {
    this.oid = new ASN1ObjectIdentifier(oid);
  }

  public ASN1ObjectIdentifier getOid() {
    return oid;
  }
}
