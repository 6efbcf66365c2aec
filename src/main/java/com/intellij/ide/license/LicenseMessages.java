/*
 * Static lookup of the licensing screens' texts in IdeBundle; it cannot be instantiated.
 */
package com.intellij.ide.license;

import com.intellij.ide.IdeBundle;

/** The licensing screens' texts. */
public final class LicenseMessages {
  private LicenseMessages() {
  }

  public static String message(String key, long lookupKey) {
    // The lookupKey argument is not used.
    return IdeBundle.message(key);
  }
}
