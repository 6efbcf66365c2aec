package com.intellij.ide.licensing.assets;

/** The provider's parameters; its static flag is read by the code only to branch around itself and holds the value that takes the plain path. */
public class StringHelper {
  private static final String PLAIN_PATH = "";

  public static String j() {
    return PLAIN_PATH;
  }
}
