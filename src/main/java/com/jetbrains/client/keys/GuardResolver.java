package com.jetbrains.client.keys;

/** Read by the key codec only to branch around itself; holds the value that takes the plain path. */
final class GuardResolver {
  private static int[] current = new int[0];

  private GuardResolver() {
  }

  static int[] current() {
    return current;
  }

  static void update(int[] guard) {
    current = guard;
  }
}
