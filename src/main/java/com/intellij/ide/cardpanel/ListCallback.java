package com.intellij.ide.cardpanel;

/** A card that tells its model when the dialog shows it. */
interface ListCallback {
  void onActivated(int keyHigh, int keyMid, char keyLow);
}
