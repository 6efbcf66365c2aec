package com.intellij.shared.status;

/** Whether a licensed item is in force. */
public interface StatusFlag {
}
