package com.intellij.ide.dialogs;

/** A licensing notice with an OK button: shown as a licensing message is. */
final class NoticeDialog extends MessageDialog {
  NoticeDialog(long key, String text) {
    super(key, text);
  }
}
