package com.intellij.ide.cardpanel;

import com.intellij.ide.dialogs.LicenseSource;
import com.intellij.ide.dialogs.PluginListCellRenderer;
import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.ui.components.JBList;
import javax.swing.ListModel;

/** The list of licensed products of the licence list card, drawn by the plugin list's renderer. */
final class ItemList extends JBList<ApplicationHandle> {
  private final LicenseSource source;

  ItemList(ListModel<ApplicationHandle> model, long key, LicenseSource source) {
    super(model);
    this.source = source;
    setCellRenderer(new PluginListCellRenderer(source, (int) (key >>> 32), (int) (key << 32 >>> 48), (char) (key << 48 >>> 48)));
  }
}
