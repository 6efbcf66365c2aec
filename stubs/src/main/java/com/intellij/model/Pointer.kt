// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.model

/** Points at a value that may be recomputed later. */
interface Pointer<out T : Any> {
  fun dereference(): T?
}
