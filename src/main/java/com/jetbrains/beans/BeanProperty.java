/*
 * Records one bean property in final fields: its name, its type, and the reflective methods that
 * read and write it, together with a key.
 */
package com.jetbrains.beans;

import java.lang.reflect.Method;

/** A bean's property: its name, type and accessors. */
final class BeanProperty {
  final long key;
  final String name;
  final Class<?> type;
  final Method readMethod;
  final Method writeMethod;

  BeanProperty(long key, String name, Class<?> type, Method readMethod, Method writeMethod) {
    this.key = key;
    this.name = name;
    this.type = type;
    this.readMethod = readMethod;
    this.writeMethod = writeMethod;
  }
}
