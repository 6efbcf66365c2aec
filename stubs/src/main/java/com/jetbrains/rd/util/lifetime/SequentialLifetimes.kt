// Stand-in for the rd framework's lifetimes: a small working version.
package com.jetbrains.rd.util.lifetime

/** Lifetimes one after another inside [parent]: making the next ends the one before. */
class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition? = null

  @Synchronized fun next(): LifetimeDefinition {
    current?.terminate()
    return parent.createNested().also { current = it }
  }

  @Synchronized fun terminateCurrent() {
    current?.terminate()
    current = null
  }
}
