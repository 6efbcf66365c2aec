// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.options;

import java.awt.Component;
import javax.swing.JComponent;

/** A page of the settings dialog. */
public interface Configurable {
  String getDisplayName();
  default JComponent createComponent() { return null; }
  default boolean isModified() { return false; }
  default void apply() {}
  default void reset() {}
  default void disposeUIResources() {}

  /** Controls the settings dialog's top area that a page provides. */
  interface TopComponentController {
    void setLeftComponent(Component component);
    void showProgress(boolean start);
    void showProject(boolean hasProject);
  }

  /** A page that puts a component in the settings dialog's top area. */
  interface TopComponentProvider {
    default boolean isAvailable() { return true; }
    Component getCenterComponent(TopComponentController controller);
  }

  /** A page that is of a project or of the application, as it decides. */
  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  /** A page that scrolls itself. */
  interface NoScroll {}

  /** A page without the dialog's margins. */
  interface NoMargin {}

  /** A page that stands for a page of another class. */
  interface ClassCastChecker {
    <T> boolean tryToCast(Class<T> type);
  }
}
