package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

/** The row of sign-in module buttons. */
final class ModuleButtonBox extends JBBox {
  ModuleButtonBox(int axis) {
    super(axis);
    setOpaque(false);
  }
}
