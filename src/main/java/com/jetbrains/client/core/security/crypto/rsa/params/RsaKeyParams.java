/*
 * Stores an RSA key's modulus, its exponent and a flag telling the private key from the public
 * one, all final and read through getters; KeyedSession extends it for keys with CRT parts.
 */
package com.jetbrains.client.core.security.crypto.rsa.params;

import com.jetbrains.client.core.security.crypto.rsa.Packet;
import java.math.BigInteger;

/** An RSA key: its modulus and exponent, and whether it is the private one. */
public class RsaKeyParams implements Packet {
  private final boolean privateKey;
  private final BigInteger modulus;
  private final BigInteger exponent;

  public RsaKeyParams(boolean privateKey, BigInteger modulus, BigInteger exponent) {
    this.privateKey = privateKey;
    this.modulus = modulus;
    this.exponent = exponent;
  }

  /**
   * Delegates to the three-argument constructor, so it builds the same key from the same three
   * values.
   */
  public RsaKeyParams(boolean privateKey, BigInteger modulus, BigInteger exponent, long key) {
    this(privateKey, modulus, exponent);
  }

  public boolean isPrivate() { return privateKey; }
  public BigInteger getModulus() { return modulus; }
  public BigInteger getExponent() { return exponent; }
}
