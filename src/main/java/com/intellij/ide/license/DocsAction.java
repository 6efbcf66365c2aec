/*
 * A Swing action that shows the given text and, when fired, calls its owner's browseUrl.
 */
package com.intellij.ide.license;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** Opens the licensing documentation in the browser. */
final class DocsAction extends AbstractAction {
  private final HelpActions owner;

  DocsAction(HelpActions owner, String text) {
    super(text);
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // The same call with the same zero key as BrowseAction; the event is not read.
    owner.browseUrl(0L);
  }
}
