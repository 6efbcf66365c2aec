package com.intellij.ide.consent;

/** Told when a consent model changes. */
@FunctionalInterface
public interface NodeListener {
  void changed(ConsentOption option);
}
