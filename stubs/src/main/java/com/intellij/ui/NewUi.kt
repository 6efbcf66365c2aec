// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ui

import javax.swing.Icon

object ExperimentalUI {
  @Volatile private var newUi = true
  @JvmStatic fun isNewUI(): Boolean = NewUiValue.override ?: newUi
  @JvmStatic fun setNewUI(value: Boolean) { newUi = value }
}

object NewUiValue {
  @Volatile internal var override: Boolean? = null
  @JvmStatic fun overrideNewUiForOneRemDevSession(value: Boolean) { override = value }
}

object IconManager {
  @Volatile var isActivated = false
    private set
  @JvmStatic fun activate(loader: Any?) { isActivated = true }
  @JvmStatic fun getIcon(path: String): Icon? = null
}
