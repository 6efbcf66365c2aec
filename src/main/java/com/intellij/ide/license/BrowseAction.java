/*
 * A Swing action that shows the given text and, when fired, hands the click to its owner's
 * browseUrl.
 */
package com.intellij.ide.license;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** Opens the licence page in the browser. */
final class BrowseAction extends AbstractAction {
  private final HelpActions owner;

  BrowseAction(HelpActions owner, String text) {
    super(text);
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Only a zero key is passed and the event is not read, so the owner decides what opens.
    owner.browseUrl(0L);
  }
}
