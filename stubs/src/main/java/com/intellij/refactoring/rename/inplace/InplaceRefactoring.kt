// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.refactoring.rename.inplace

/** In-place renaming in the editor; headless, its balloon shows only when asked for. */
object InplaceRefactoring {
  @Volatile var showBalloonInHeadlessMode: Boolean = false
    private set

  @JvmStatic fun setShowBalloonInHeadlessMode(show: Boolean) { showBalloonInHeadlessMode = show }
}
