package com.intellij.ide.consent;

/** Consent work that may still run and can be cancelled. */
public interface ConsentTask {
  boolean isRunning();

  boolean isDone(long key);

  void cancel(int keyHigh, int keyMid, char keyLow);
}
