package com.intellij.ide.licensing;

/** Gives a product the label it is shown under. */
public interface LabelFactory {
  String getLabel(int keyHigh, int keyMid, char keyLow);
}
