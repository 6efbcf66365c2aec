package com.jetbrains.client.core.security.crypto.rsa.payload;

import com.jetbrains.client.core.security.crypto.rsa.Provider;
import com.jetbrains.client.core.security.crypto.rsa.params.RsaKeyParams;

/** What a key operation registers about itself: the algorithm, its strength in bits, the key and the key's use. */
public class KeyPayload {
  private final String algorithm;
  private final int bitsOfSecurity;
  private final RsaKeyParams parameters;
  private final Provider purpose;

  public KeyPayload(long key, String algorithm, int bitsOfSecurity, RsaKeyParams parameters, Provider purpose) {
    this.algorithm = algorithm;
    this.bitsOfSecurity = bitsOfSecurity;
    this.parameters = parameters;
    this.purpose = purpose;
  }

  public String getAlgorithm() { return algorithm; }
  public int getBitsOfSecurity() { return bitsOfSecurity; }
  public RsaKeyParams getParameters() { return parameters; }
  public Provider getPurpose() { return purpose; }
}
