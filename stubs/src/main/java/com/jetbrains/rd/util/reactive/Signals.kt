// Stand-in for the rd framework's signals, maps and property helpers: a small working version.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CopyOnWriteArrayList

/** Something that tells its handlers of each value, until their lifetime ends. */
interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

/** A source that tells its handlers of each fired value. */
open class Signal<T> : ISource<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()

  fun fire(value: T) = handlers.forEach { it(value) }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
  }
}

fun <T : Any> OptProperty<T>.valueOrDefault(default: T): T = valueOrNull ?: default

/** Calls [handler] for each non-null value, with a lifetime that ends when the value changes. */
fun <T : Any> IPropertyView<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  var current: LifetimeDefinition? = null
  advise(lifetime) { value ->
    current?.terminate()
    current = null
    if (value != null) {
      val nested = lifetime.createNested()
      current = nested
      handler(nested, value)
    }
  }
}

/** A map that tells its handlers of added and removed entries. */
class ViewableMap<K : Any, V : Any> : MutableMap<K, V> by LinkedHashMap() {
  private val added = Signal<Pair<K, V>>()
  private val removed = Signal<K>()

  fun adviseAddRemove(lifetime: Lifetime, onAdd: (K, V) -> Unit, onRemove: (K) -> Unit) {
    added.advise(lifetime) { (k, v) -> onAdd(k, v) }
    removed.advise(lifetime) { onRemove(it) }
  }

  fun putAndTell(key: K, value: V) {
    put(key, value)
    added.fire(key to value)
  }

  fun removeAndTell(key: K) {
    if (remove(key) != null) removed.fire(key)
  }

  /** Calls [handler] for each entry there now and each one added, with a lifetime that ends when the entry goes. */
  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    val entryLifetimes = HashMap<K, LifetimeDefinition>()
    val onAdd = { key: K, value: V ->
      entryLifetimes.remove(key)?.terminate()
      val nested = lifetime.createNested()
      entryLifetimes[key] = nested
      handler(nested, key, value)
    }
    entries.toList().forEach { (key, value) -> onAdd(key, value) }
    adviseAddRemove(lifetime, onAdd) { key -> entryLifetimes.remove(key)?.terminate() }
  }
}

/** Keeps [target] at this property's value while [lifetime] lasts. */
fun <T> IPropertyView<T>.flowInto(lifetime: Lifetime, target: IProperty<T>) = advise(lifetime) { target.value = it }

/** Calls [action] each time the value becomes false, with a lifetime that ends when it turns true. */
fun IPropertyView<Boolean>.whenFalse(lifetime: Lifetime, action: (Lifetime) -> Unit) {
  var current: LifetimeDefinition? = null
  advise(lifetime) { value ->
    if (value) {
      current?.terminate()
      current = null
    }
    else if (current == null) {
      current = lifetime.createNested().also(action)
    }
  }
}

/** Calls [handler] with the previous value (none at first) and the new one, for the current value and each change. */
fun <T> IPropertyView<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: com.jetbrains.rd.util.Maybe<T>, cur: T) -> Unit) {
  var previous: com.jetbrains.rd.util.Maybe<T> = com.jetbrains.rd.util.Maybe.None
  advise(lifetime) { current ->
    handler(previous, current)
    previous = com.jetbrains.rd.util.Maybe.Just(current)
  }
}

/** Keeps [target] at this property's value through [transform] while [lifetime] lasts. */
fun <T, R> IPropertyView<T>.flowInto(lifetime: Lifetime, target: IProperty<R>, transform: (T) -> R) =
  advise(lifetime) { target.value = transform(it) }

/** Calls [handler] for the current value and each change that is not null. */
fun <T : Any> IPropertyView<T?>.adviseNotNull(lifetime: Lifetime, handler: (T) -> Unit) =
  advise(lifetime) { if (it != null) handler(it) }
