package com.jetbrains.beans;

/** Read by the serializer only to branch around itself; holds the value that takes the plain path. */
final class ControlFlags {
  private ControlFlags() {
  }

  static String[] get() {
    return null;
  }
}
