// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide

import java.awt.AWTEvent
import java.awt.Component

/** The IDE's event queue: hands an event to its component. */
class IdeEventQueue private constructor() {
  fun dispatchEvent(event: AWTEvent) {
    (event.source as? Component)?.dispatchEvent(event)
  }

  companion object {
    private val instance = IdeEventQueue()
    @JvmStatic fun getInstance(): IdeEventQueue = instance
  }
}
