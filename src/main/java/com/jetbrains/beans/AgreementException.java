package com.jetbrains.beans;

/**
 * A licence-server exchange that could not be trusted or completed. {@link #getFlags()} and {@link #guard()} are read by
 * the code only to branch around itself; they hold the value that takes the plain path.
 */
public class AgreementException extends Exception {
  public AgreementException(String message) {
    super(message);
  }

  public static String[] getFlags() {
    return null;
  }

  public static String[] guard() {
    return null;
  }
}
