/*
 * Holds an RSA private key: the modulus and private exponent go to the base class, flagged
 * private, while the public exponent, the primes and the Chinese-remainder values stay here.
 */
package com.jetbrains.client.core.security.crypto.rsa.params;

import java.math.BigInteger;

/** A private RSA key with its Chinese-remainder parts, which make its operations faster. */
public class KeyedSession extends RsaKeyParams {
  private final BigInteger publicExponent;
  private final BigInteger p;
  private final BigInteger q;
  /**
   * In the usual CRT form dP and dQ are the private exponent mod p-1 and q-1, and qInv is q's
   * inverse mod p; with p=61, q=53, d=2753 they are 53, 49 and 38.
   */
  private final BigInteger dP;
  private final BigInteger dQ;
  private final BigInteger qInv;

  public KeyedSession(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent, BigInteger p, BigInteger q,
                      BigInteger dP, BigInteger dQ, BigInteger qInv) {
    super(true, modulus, privateExponent);
    this.publicExponent = publicExponent;
    this.p = p;
    this.q = q;
    this.dP = dP;
    this.dQ = dQ;
    this.qInv = qInv;
  }

  public BigInteger getPublicExponent() { return publicExponent; }
  public BigInteger getP() { return p; }
  public BigInteger getQ() { return q; }
  public BigInteger getDP() { return dP; }
  public BigInteger getDQ() { return dQ; }
  public BigInteger getQInv() { return qInv; }
}
