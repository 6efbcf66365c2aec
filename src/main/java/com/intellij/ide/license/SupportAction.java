package com.intellij.ide.license;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.JComponent;

/** Opens the proxy settings when the licence server can't be reached. */
final class SupportAction extends AbstractAction {
  private final HelpActions owner;

  SupportAction(HelpActions owner, String text) {
    super(text);
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.editProxySettings(e.getSource() instanceof JComponent ? (JComponent) e.getSource() : null, 0L);
  }
}
