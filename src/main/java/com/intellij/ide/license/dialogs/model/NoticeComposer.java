package com.intellij.ide.license.dialogs.model;

import javax.swing.JComponent;

/** Makes the content of the onboarding dialog. */
public interface NoticeComposer {
  JComponent getContent();
}
