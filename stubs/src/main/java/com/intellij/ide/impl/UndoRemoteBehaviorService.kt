// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide.impl

import com.intellij.openapi.util.registry.Registry

/** Switches of undo in a split IDE, from the registry. */
object UndoRemoteBehaviorService {
  @JvmStatic fun debugExperimentalFrontendUndo(): Boolean = Registry.`is`("ide.undo.frontend.debug")
  @JvmStatic fun isBackendFallbackEnabled(): Boolean = Registry.`is`("ide.undo.backend.fallback", true)
}
