package com.intellij.ide.licensing.model;

/** An action that a licensing notice offers. */
public interface NotificationActionSpec {
}
