package com.intellij.ide.cardpanel;

import com.intellij.ide.dialogs.LicenseSource;
import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.ui.components.JBList;
import javax.swing.ListModel;

/** The list of licensed products of the licence list card. */
final class ItemList extends JBList<ApplicationHandle> {
  private final LicenseSource source;

  ItemList(ListModel<ApplicationHandle> model, long key, LicenseSource source) {
    super(model);
    this.source = source;
  }
}
