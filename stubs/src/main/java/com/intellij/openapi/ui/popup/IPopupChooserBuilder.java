// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.ui.popup;

/** Builds a popup to choose items from. */
public interface IPopupChooserBuilder<T> {
  JBPopup createPopup();
}
