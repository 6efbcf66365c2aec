package com.intellij.ide.dialogs;

import java.awt.LayoutManager;
import javax.swing.JPanel;

/** The cell of the plugin list that opens a group, with its caption. */
final class GroupPanel extends JPanel {
  private final PluginListCellRenderer renderer;

  GroupPanel(PluginListCellRenderer renderer, LayoutManager layout) {
    super(layout);
    this.renderer = renderer;
    setOpaque(false);
  }
}
