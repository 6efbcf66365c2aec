package com.intellij.ide.license;

/** The model of the licence options screen. */
public interface SettingsModel extends ComponentContext {
  void refreshState();
}
