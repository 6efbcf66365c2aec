// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.actionSystem

/** A component that shows an action as a button, with its pressed state. */
interface ActionButtonComponent {
  fun getPopState(): Int

  companion object {
    const val NORMAL: Int = 0
    const val POPPED: Int = 1
    const val PUSHED: Int = -1
    const val SELECTED: Int = 2
  }
}
