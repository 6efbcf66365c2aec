package com.intellij.ide.licensing.assets;

import com.intellij.ide.licensing.LicensedAsset;

/** One scheduled refresh of an asset, run for the provider; its members are reached through the reflective-call tables. */
final class AssetTask {
  private final PluginEditor provider;
  private final LicensedAsset asset;
  private final long timeout;

  AssetTask(int keyHigh, PluginEditor provider, LicensedAsset asset, long timeout, int keyMid, char keyLow) {
    this.provider = provider;
    this.asset = asset;
    this.timeout = timeout;
  }
}
