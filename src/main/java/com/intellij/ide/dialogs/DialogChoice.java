package com.intellij.ide.dialogs;

/** The user's answer in the licence dialog, handed to each licensed item. */
public enum DialogChoice {
  ACCEPT, DECLINE
}
