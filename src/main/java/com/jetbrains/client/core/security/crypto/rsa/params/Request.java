/*
 * Wraps other key parameters together with the SecureRandom the operation draws from; the getters
 * return both as they were given.
 */
package com.jetbrains.client.core.security.crypto.rsa.params;

import com.jetbrains.client.core.security.crypto.rsa.Packet;
import java.security.SecureRandom;

/** Key parameters with the source of randomness the operation uses. */
public class Request implements Packet {
  /**
   * Typed as any Packet, so it can hold plain key parameters or another wrapper.
   */
  private final Packet parameters;
  private final SecureRandom random;

  public Request(Packet parameters, SecureRandom random) {
    this.parameters = parameters;
    this.random = random;
  }

  public Packet getParameters(int keyHigh, int keyMid, char keyLow) { return parameters; }
  public SecureRandom getRandom() { return random; }
}
