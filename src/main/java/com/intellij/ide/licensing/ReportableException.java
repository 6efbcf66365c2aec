package com.intellij.ide.licensing;

/** A licensing failure that is reported to the user. */
public class ReportableException extends Exception {
  public ReportableException(String message, Throwable cause) {
    super(message, cause);
  }
}
