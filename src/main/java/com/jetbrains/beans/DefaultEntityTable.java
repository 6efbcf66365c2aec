/*
 * Maps entity names to character values and back with two hash maps that add keeps in step.
 */
package com.jetbrains.beans;

import java.util.HashMap;
import java.util.Map;

/** An entity table held in two maps. */
final class DefaultEntityTable implements EntityTable {
  private final Map<String, Integer> valuesByName = new HashMap<>();
  private final Map<Integer, String> namesByValue = new HashMap<>();

  @Override
  public void add(int keyHigh, String name, int value, int keyMid, char keyLow) {
    // A repeated name or value replaces its earlier entry in that map, so the latest add wins.
    valuesByName.put(name, value);
    namesByValue.put(value, name);
  }

  @Override
  public String name(int keyHigh, int keyMid, char keyLow, int value) {
    return namesByValue.get(value);
  }

  @Override
  public int value(String name) {
    Integer value = valuesByName.get(name);
    // An unknown name yields -1, since the method returns a primitive int.
    return value == null ? -1 : value;
  }
}
