package com.intellij.ide.license.dialogs.model;

import javax.swing.JComponent;

/** Makes the content of the licence dialog. */
public interface ConsentComposer {
  JComponent getContent();
}
