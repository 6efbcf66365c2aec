// Stand-in for the rd framework's lifetimes: a small working version.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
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

  /** A scope whose coroutines are cancelled when this lifetime ends. */
  val coroutineScope: CoroutineScope by lazy {
    CoroutineScope(SupervisorJob() + Dispatchers.Default).also { scope -> onTermination { scope.cancel() } }
  }

  /** Runs [opening] and, when this lifetime ends, [closing] with its result; nothing if it has already ended. */
  fun <T> bracketIfAliveEx(opening: () -> T, closing: (T) -> Unit): T? {
    if (!isAlive) return null
    val result = opening()
    onTermination { closing(result) }
    return result
  }

  /** Runs [opening] and, when this lifetime ends, [closing]; fails if it has already ended. */
  fun <T> bracketOrThrow(opening: () -> T, closing: () -> Unit): T {
    check(isAlive) { "The lifetime has ended" }
    val result = opening()
    onTermination(closing)
    return result
  }

  /** A lifetime that ends with this one, or earlier. */
  fun createNested(): LifetimeDefinition = LifetimeDefinition().also { nested -> onTermination { nested.terminate() } }

  /** Runs [opening] and, when this lifetime ends, [closing]; does nothing if it has already ended. */
  fun <T> bracketIfAlive(opening: () -> T, closing: () -> Unit): T? {
    if (!isAlive) return null
    val result = opening()
    onTermination(closing)
    return result
  }

  companion object {
    /** The lifetime that never ends. */
    val Eternal: Lifetime = Lifetime()
  }
}

/** A lifetime that its owner ends. */
class LifetimeDefinition : Lifetime() {
  val lifetime: Lifetime get() = this

  /** Ends this lifetime; the flag of the framework (whether termination may run under executing actions) is not needed here. */
  @Suppress("UNUSED_PARAMETER")
  fun terminate(supportsTerminationUnderExecuting: Boolean) = terminate()
}

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
val Lifetime.isAlive: Boolean get() = this.isAlive
