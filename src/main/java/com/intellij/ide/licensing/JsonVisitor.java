package com.intellij.ide.licensing;

/**
 * Receives the events of a JSON document as {@link JsonDispatcher} reads it: a value under its path, the start and end of
 * an array and of an object. Each method answers whether reading goes on.
 */
interface JsonVisitor {
  boolean invokeOnMatch(long seed, String name, String value);

  boolean increment(String name, long seed);

  boolean decrement(int keyHigh, int keyMid, String name, char keyLow);

  boolean hasActive(String name, long seed);

  boolean release(String name, long seed);
}
