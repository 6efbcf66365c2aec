package com.intellij.ide.license;

/** Ends a listener's subscription to a model value. */
@FunctionalInterface
public interface Subscription {
  void unsubscribe();
}
