// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.pom

/** Something the user can go to. */
interface Navigatable {
  fun navigate(requestFocus: Boolean) {}
}
