package com.intellij.ide.dialogs;

/** Runs a licensing action that a licence source asks for (extension point licensing.remoteActionHandler). */
public interface RemoteActionHandler {
  void runRemoteAction(int keyHigh, LicenseSource source, int keyMiddle, char keyLow);
}
