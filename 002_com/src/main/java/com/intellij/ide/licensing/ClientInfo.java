package com.intellij.ide.licensing;

/**
 * The licensing client's state as the licensing classes share it.
 * The static flags are read by the code only to branch around itself; they hold the value that takes the plain path.
 */
final class ClientInfo {
  private static final String PLAIN_PATH = "";

  static String token() {
    return PLAIN_PATH;
  }

  static String marker() {
    return PLAIN_PATH;
  }

  static String getMarker() {
    return PLAIN_PATH;
  }

  static String getState() {
    return PLAIN_PATH;
  }
}
