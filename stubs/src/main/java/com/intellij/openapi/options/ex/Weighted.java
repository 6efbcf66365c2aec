// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.options.ex;

/** Orders pages: the heavier first. */
public interface Weighted {
  int getWeight();
}
