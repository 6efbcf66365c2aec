package com.intellij.ide.dialogs;

import com.intellij.openapi.Disposable;
import java.awt.BorderLayout;
import javax.swing.JPanel;

/** The proxy settings panel of the proxy dialog, for a licence source; it is emptied with its dialog. */
final class ProxyPanel extends JPanel implements Disposable {
  private final LicenseSource source;
  private final ProxyDialogHost host;

  ProxyPanel(long key, LicenseSource source, ProxyDialogHost host) {
    super(new BorderLayout());
    this.source = source;
    this.host = host;
  }

  @Override
  public void dispose() {
    removeAll();
  }
}
