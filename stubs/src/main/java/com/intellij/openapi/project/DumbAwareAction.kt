// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.project

import com.intellij.openapi.actionSystem.AnAction

/** An action that may run while the IDE is indexing. */
abstract class DumbAwareAction(text: String? = null) : AnAction(text), DumbAware
