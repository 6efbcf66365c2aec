// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide;

import java.util.prefs.Preferences;

/** The IDE's values kept between runs, in the user's preferences. */
public final class Prefs {
  private static final Preferences NODE = Preferences.userRoot().node("com/intellij/ide");

  private Prefs() {
  }

  public static byte[] getByteArray(String key, byte[] defaultValue) {
    return NODE.getByteArray(key, defaultValue);
  }

  public static long getLong(String key, long defaultValue) {
    return NODE.getLong(key, defaultValue);
  }

  public static void putLong(String key, long value) {
    NODE.putLong(key, value);
  }

  public static void remove(String key) {
    NODE.remove(key);
  }
}
