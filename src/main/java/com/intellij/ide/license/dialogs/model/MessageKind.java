package com.intellij.ide.license.dialogs.model;

/** Whether a banner message is an error or a notice. */
public enum MessageKind {
  ERROR, INFO
}
