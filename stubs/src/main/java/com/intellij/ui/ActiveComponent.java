// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ui;

import javax.swing.JComponent;

/** A component that knows whether it is active. */
public interface ActiveComponent {
  void setActive(boolean active);
  JComponent getComponent();
}
