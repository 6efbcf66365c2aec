// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.codeInsight.hint

/** The editor hints that are shown. */
class HintManager private constructor() {
  private val hints = java.util.concurrent.CopyOnWriteArrayList<javax.swing.JComponent>()
  fun showHint(hint: javax.swing.JComponent) { hints.add(hint) }
  fun hideAllHints() { hints.forEach { it.isVisible = false }; hints.clear() }

  companion object {
    private val instance = HintManager()
    @JvmStatic fun getInstance(): HintManager = instance
  }
}
