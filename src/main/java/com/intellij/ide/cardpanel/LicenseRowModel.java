package com.intellij.ide.cardpanel;

import com.intellij.ide.dialogs.Controller;
import org.jetbrains.annotations.NotNull;

/** The texts of one licence row, given by the dialog's controller. */
final class LicenseRowModel {
  private final @NotNull Controller controller;

  LicenseRowModel(@NotNull Controller controller, long key) {
    this.controller = controller;
  }

  @NotNull Controller getController() {
    return controller;
  }
}
