// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.project

/** Marks what may run while the IDE is indexing. */
interface DumbAware
