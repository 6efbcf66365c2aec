package com.intellij.ide.license;

/** An action a trial prompt offers. */
public interface StartAction {
  void start();
}
