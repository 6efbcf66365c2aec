// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide

import com.intellij.CommonBundle

object IdeBundle {
  @JvmStatic fun message(key: String, vararg params: Any?): String = CommonBundle.message(key, *params)
}
