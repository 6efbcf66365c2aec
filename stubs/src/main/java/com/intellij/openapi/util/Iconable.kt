// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.util

import javax.swing.Icon

/** Something with an icon. */
interface Iconable {
  fun getIcon(flags: Int): Icon?
}
