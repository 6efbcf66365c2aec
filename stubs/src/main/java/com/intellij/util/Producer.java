// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util;

/** Gives a value each time it is asked. */
public interface Producer<T> {
  T produce();
}
