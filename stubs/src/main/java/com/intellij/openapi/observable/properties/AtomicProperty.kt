// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.observable.properties

import java.util.concurrent.CopyOnWriteArrayList

/** A value that tells its listeners after each change. */
class AtomicProperty<T>(initial: T) {
  @Volatile private var value: T = initial
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

  fun get(): T = value

  fun set(newValue: T) {
    value = newValue
    listeners.forEach { it(newValue) }
  }

  fun afterChange(listener: (T) -> Unit) { listeners.add(listener) }
}
