// Stand-in for the rd framework's reactive helpers: a small working version.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

/** Calls [handler] with the first value that is not null, now or later, once. */
fun <T : Any> IPropertyView<T?>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) {
  val once = lifetime.createNested()
  advise(once) { value ->
    if (value != null && once.isAlive) {
      once.terminate()
      handler(value)
    }
  }
}

/** Fires a signal that carries no value. */
fun Signal<Unit>.fire() = fire(Unit)

/** Calls [handler] with the source's first value, once. */
fun <T> ISource<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) {
  val once = lifetime.createNested()
  advise(once) { value ->
    if (once.isAlive) {
      once.terminate()
      handler(value)
    }
  }
}
