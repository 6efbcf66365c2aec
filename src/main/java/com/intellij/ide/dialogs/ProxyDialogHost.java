package com.intellij.ide.dialogs;

import javax.swing.JButton;
import org.jetbrains.annotations.Nullable;

/** The dialog around the proxy panel, as the panel drives it. */
public interface ProxyDialogHost {
  void showDialog(long key);

  void setBusy(long key, boolean value);

  void setHintText(int keyHigh, int keyMiddle, char keyLow, @Nullable String text);

  JButton getOKButton();
}
