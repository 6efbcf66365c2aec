package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Puts the consent dialog in front when its window opens. */
final class ConsentSupplierHelper extends WindowAdapter {
  private final DialogWrapper dialog;

  ConsentSupplierHelper(DialogWrapper dialog) {
    this.dialog = dialog;
  }

  @Override
  public void windowOpened(WindowEvent e) {
    dialog.getWindow().toFront();
  }
}
