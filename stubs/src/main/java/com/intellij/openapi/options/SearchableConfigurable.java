// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.options;

/** A settings page with an id. */
public interface SearchableConfigurable extends Configurable {
  String getId();
}
