package com.intellij.ide.dialogs;

/** Handles a licensing event of a licence source by showing the licensing dialogs (extension point licensing.eventHandler). */
public interface EventHandler {
  void handleEvent(int keyHigh, LicenseSource source, int keyMid, char keyLow);
}
