package com.intellij.ide.licensing.model;

/** A licensing notice as the licence server sends it. */
public interface NotificationData {
}
