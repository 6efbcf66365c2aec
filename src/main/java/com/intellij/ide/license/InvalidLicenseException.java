package com.intellij.ide.license;

/** No licence session can be made: no licence manager or settings are there. */
public class InvalidLicenseException extends Exception {
  public InvalidLicenseException(int keyHigh, String message, int keyMid, char keyLow) {
    super(message);
  }
}
