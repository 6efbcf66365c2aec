// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi

/** Something that frees what it holds when disposed. */
fun interface Disposable {
  fun dispose()
}
