package com.intellij.ide.j.j;

import com.intellij.openapi.ui.Messages;

import java.awt.Component;

import javax.swing.Icon;

/** The licensing's message dialog: a message with an icon and a row of options; its exit code is the option chosen. */
public class v {
  private final Component parent;
  private final String message;
  private final String title;
  private final String[] options;
  private final int defaultOption;
  private final Icon icon;
  private int exitCode = -1;

  public v(long key, Component parent, String message, String title, String[] options, int defaultOption, Icon icon) {
    this.parent = parent;
    this.message = message;
    this.title = title;
    this.options = options;
    this.defaultOption = defaultOption;
    this.icon = icon;
  }

  public void show() {
    exitCode = Messages.showDialog(parent, message, title, options, defaultOption, icon);
  }

  public int getExitCode() {
    return exitCode;
  }
}
