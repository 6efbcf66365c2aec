package com.intellij.ide.license;

/** Reports a licensing error to the user. */
public interface ErrorReporter {
  void reportError(String message, Throwable error);
}
