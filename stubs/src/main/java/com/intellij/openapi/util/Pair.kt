// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.util

/** Two values. */
open class Pair<A, B>(@JvmField val first: A, @JvmField val second: B)
