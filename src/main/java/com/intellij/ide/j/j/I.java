package com.intellij.ide.j.j;

/**
 * The licensing messages' flag, read by the code only to branch around itself; it holds the value that takes the plain path.
 */
public class I {
  private static final String PLAIN_PATH = "";

  public static String J() {
    return PLAIN_PATH;
  }
}
