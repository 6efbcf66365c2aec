// Stand-in for the rd framework's lifetimes: a small working version.
package com.jetbrains.rd.util.lifetime

import java.util.concurrent.CopyOnWriteArrayList

/** A span of time that ends once; actions registered on it run, latest first, when it ends. */
open class Lifetime {
  private val actions = CopyOnWriteArrayList<() -> Unit>()
  @Volatile var isAlive: Boolean = true
    private set

  fun onTermination(action: () -> Unit) {
    if (isAlive) actions.add(action) else action()
  }

  open fun terminate() {
    if (!isAlive) return
    isAlive = false
    actions.reversed().forEach { it() }
    actions.clear()
  }
}

/** The owner's handle of a lifetime: it can end it. */
class LifetimeDefinition : Lifetime() {
  val lifetime: Lifetime get() = this
}
