// Stand-in for the rd framework's lifetime helpers: a small working version.
package com.jetbrains.rd.util.lifetime

val Lifetime.isNotAlive: Boolean get() = !isAlive

/** A lifetime nested in [parent]: it ends with the parent, or earlier when terminated. */
fun LifetimeDefinition(parent: Lifetime): LifetimeDefinition = parent.createNested()

/** A lifetime that ends as soon as one of [first] and [second] ends. */
fun intersect(first: Lifetime, second: Lifetime): Lifetime {
  val result = first.createNested()
  second.onTermination { result.terminate() }
  return result
}
