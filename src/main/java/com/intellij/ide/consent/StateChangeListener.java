package com.intellij.ide.consent;

/** Told when the consent form moves to another state. */
@FunctionalInterface
public interface StateChangeListener {
  void stateChanged(ConsentFlags state);
}
