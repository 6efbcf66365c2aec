package com.jetbrains.licensing.format;

/** An encoded licence asset that could not be read. */
public class AssetFormatException extends Exception {
  public AssetFormatException(String message, Throwable cause) {
    super(message, cause);
  }
}
