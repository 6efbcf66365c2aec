package com.intellij.ide.dialogs;

/** A licensed item of the dialog that hears the user's answer. */
public interface ChoiceReceiver {
}
