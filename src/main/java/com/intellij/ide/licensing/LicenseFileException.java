package com.intellij.ide.licensing;

/** A licence file that could not be read or written. */
public class LicenseFileException extends ReportableException {
  public LicenseFileException(AssetStore store, Throwable cause) {
    super(cause.getMessage(), cause);
  }
}
