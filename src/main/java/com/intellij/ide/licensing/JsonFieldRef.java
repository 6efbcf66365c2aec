/*
 * A one-shot visitor for JSON reading: the first value event whose path its action accepts is kept
 * in value and answered with false, which ends the reading; every other event answers true, so
 * reading goes on.
 */
package com.intellij.ide.licensing;

/** Reads the first JSON value whose path its action matches, then stops the reading. */
final class JsonFieldRef implements JsonVisitor {
  final String name;
  final JsonAction action;
  String value;

  /**
   * Only the name and the action are kept; the other arguments are not stored.
   */
  JsonFieldRef(int keyHigh, String name, int keyMid, char keyLow, JsonAction action) {
    this.name = name;
    this.action = action;
  }

  @Override
  public boolean invokeOnMatch(long seed, String name, String value) {
    // A value with no path is skipped. On a match the value is stored and false is returned, so
    // later matches in the same reading are not delivered.
    if (name != null && action.matches(name)) {
      this.value = value;
      return false;
    }
    return true;
  }

  @Override
  public boolean increment(String name, long seed) {
    return true;
  }

  @Override
  public boolean decrement(int keyHigh, int keyMid, String name, char keyLow) {
    return true;
  }

  @Override
  public boolean hasActive(String name, long seed) {
    return true;
  }

  @Override
  public boolean release(String name, long seed) {
    return true;
  }
}
