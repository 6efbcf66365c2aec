// Stand-in for the rd framework's coroutine helpers: a small working version.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Waits for the first value, the current one included, that meets [condition]. */
suspend fun <T> IPropertyView<T>.nextValue(condition: (T) -> Boolean): T {
  val lifetime = LifetimeDefinition()
  try {
    return suspendCancellableCoroutine { continuation ->
      advise(lifetime) { if (condition(it) && continuation.isActive) continuation.resume(it) }
    }
  }
  finally {
    lifetime.terminate()
  }
}
