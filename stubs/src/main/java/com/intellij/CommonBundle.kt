// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij

object CommonBundle {
  @JvmStatic fun message(key: String, vararg params: Any?): String =
    if (params.isEmpty()) key else key + params.joinToString(prefix = " ", separator = " ")
}
