// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.wm;

public enum ToolWindowAnchor { TOP, LEFT, BOTTOM, RIGHT }
