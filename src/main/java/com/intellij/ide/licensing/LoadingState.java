package com.intellij.ide.licensing;

/** Marks the start of the client's loading of its licences. */
public interface LoadingState {
  void start(long key);
}
