/*
 * Hosts a consent panel in a modal dialog that has no buttons of its own. The panel closes the
 * dialog with the OK code once it is done, and cancelling disposes the panel first.
 */
package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.Action;
import javax.swing.JComponent;

/** The dialog around a consent panel; it closes when the panel is done. */
final class SessionDialog extends DialogWrapper {
  private final ConsentPanel panel;

  SessionDialog(ConsentOption option, long key, ConsentRequest request, String documentId) {
    super(true);
    // The panel receives the close callback, so the OK exit code comes only from the panel.
    panel = new ConsentPanel(option, key, () -> close(OK_EXIT_CODE), request, documentId);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return panel;
  }

  @Override
  protected Action[] createActions() {
    // With no actions the dialog shows no buttons, leaving the panel's controls or closing the
    // window as the only ways out.
    return new Action[0];
  }

  @Override
  public void doCancelAction() {
    // The panel is disposed before super closes the dialog.
    panel.dispose();
    super.doCancelAction();
  }
}
