package com.intellij.ide.licensing;

import com.intellij.licensing.model.LicenseData;
import java.util.Date;

/** A licence read from a licence file: its allowed products, its text and when it was changed and last used. */
public final class LicenseRecord implements LicenseData {
  private final String allowed;
  private final String content;
  private final int version;
  private final Date modified;
  private final Date active;

  public LicenseRecord(String allowed, String content, int version, Date modified, Date active, int keyMid, char keyLow) {
    this.allowed = allowed;
    this.content = content;
    this.version = version;
    this.modified = modified;
    this.active = active;
  }
}
