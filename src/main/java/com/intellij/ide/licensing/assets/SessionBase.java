/*
 * Base for licensing sessions that keeps their connection for subclasses; the key argument is not
 * stored.
 */
package com.intellij.ide.licensing.assets;

import com.intellij.ide.licensing.LicenseConnection;

/** A licensing session over its connection. */
public abstract class SessionBase {
  protected final LicenseConnection connection;

  protected SessionBase(LicenseConnection connection, long key) {
    this.connection = connection;
  }
}
