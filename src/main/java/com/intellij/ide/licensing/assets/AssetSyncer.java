package com.intellij.ide.licensing.assets;

import com.intellij.ide.licensing.LicenseConnection;

/** Brings the provider's assets in line with the licence server; its members are reached through the reflective-call tables. */
final class AssetSyncer {
  private final StringHelper parameters;
  private final LicenseConnection connection;

  AssetSyncer(StringHelper parameters, LicenseConnection connection, long key) {
    this.parameters = parameters;
    this.connection = connection;
  }
}
