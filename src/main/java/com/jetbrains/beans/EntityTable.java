package com.jetbrains.beans;

/** HTML entity names and the characters they stand for, both ways. */
interface EntityTable {
  void add(int keyHigh, String name, int value, int keyMid, char keyLow);

  String name(int keyHigh, int keyMid, char keyLow, int value);

  int value(String name);
}
