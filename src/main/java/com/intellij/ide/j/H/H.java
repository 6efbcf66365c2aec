package com.intellij.ide.j.H;

/**
 * The licensing's notifier of licence problems, a field of the licence-server client. Its static flag is read by the code
 * only to branch around itself; it holds the value that takes the plain path.
 */
public class H {
  private static final String PLAIN_PATH = "";

  public static String j() {
    return PLAIN_PATH;
  }
}
