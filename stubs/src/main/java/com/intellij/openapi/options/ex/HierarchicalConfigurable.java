// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.options.Configurable;

/** A settings page placed under a parent page, which may take children. */
public interface HierarchicalConfigurable extends Configurable {
  String getParentId();
  HierarchicalConfigurable addChild(Configurable configurable);
}
