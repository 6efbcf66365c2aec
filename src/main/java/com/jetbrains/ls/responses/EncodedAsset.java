package com.jetbrains.ls.responses;

/** A licensed asset as the licence server sends it: its encoded text, decoded by the licensing client. */
public class EncodedAsset {
  private final String encoded;

  public EncodedAsset(String encoded) {
    this.encoded = encoded;
  }

  public String getEncoded() {
    return encoded;
  }
}
