package com.intellij.ide.licensing;

/** The base of a controller that disables plugins without a licence: it asks, logs and knows the default. */
public abstract class PluginDisableBase {
  final LicenseContext context;
  final String name;

  protected PluginDisableBase(LicenseContext context, String name) {
    this.context = context;
    this.name = name;
  }

  public abstract boolean confirmDisable(long key);

  public abstract void logDisableAction(int keyHigh, int keyMid, char keyLow);

  public abstract boolean isEnabledByDefault(long key);
}
