package com.intellij.ide.consent;

import com.intellij.ui.BrowserHyperlinkListener;
import javax.swing.JEditorPane;

/** Opens the links of a consent text in the browser. */
final class PaneHyperlinkListener extends BrowserHyperlinkListener {
  private final ConsentPanel panel;
  private final JEditorPane pane;

  PaneHyperlinkListener(ConsentPanel panel, JEditorPane pane) {
    this.panel = panel;
    this.pane = pane;
  }
}
