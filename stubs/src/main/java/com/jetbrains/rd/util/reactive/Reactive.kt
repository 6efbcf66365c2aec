// Stand-in for the rd framework's reactive properties and lists: a small working version.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CopyOnWriteArrayList

/** Handlers that are called until their lifetime ends. */
internal class Handlers<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()
  fun add(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
  }
  fun fire(value: T) = handlers.forEach { it(value) }
}

/** A value that tells its handlers, now and on every change. */
interface IPropertyView<out T> {
  val value: T
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)

  val valueOrNull: T? get() = value

  /** The changes after the current value. */
  val change: ISource<T>
    get() = object : ISource<T> {
      override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
        var initial = true
        this@IPropertyView.advise(lifetime) { if (initial) initial = false else handler(it) }
      }
    }
}

interface IProperty<T> : IPropertyView<T> {
  override var value: T
  fun set(newValue: T) { value = newValue }
}

open class Property<T>(initial: T) : IProperty<T> {
  private val handlers = Handlers<T>()
  override var value: T = initial
    set(newValue) {
      if (field == newValue) return
      field = newValue
      handlers.fire(newValue)
    }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    handlers.add(lifetime, handler)
    if (lifetime.isAlive) handler(value)
  }
}

/** A property that may hold no value yet. */
class OptProperty<T : Any>(initial: T? = null) : ISource<T> {
  private val property = Property(initial)
  val valueOrNull: T? get() = property.value
  fun set(newValue: T) = property.set(newValue)
  /** Tells [handler] of the value once there is one, and of every change. */
  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) = property.advise(lifetime) { if (it != null) handler(it) }
}

/** A view of this property through [transform], kept in step with it. */
fun <T, R> IPropertyView<T>.map(transform: (T) -> R): IPropertyView<R> {
  val source = this
  return object : IPropertyView<R> {
    override val value: R get() = transform(source.value)
    override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = source.advise(lifetime) { handler(transform(it)) }
  }
}

/** A list change: [newValue] added or [oldValue] removed at [index]. */
sealed class ListEvent<out T>(val index: Int) {
  class Add<T>(index: Int, val newValue: T) : ListEvent<T>(index)
  class Remove<T>(index: Int, val oldValue: T) : ListEvent<T>(index)
}

interface IViewableList<T> : List<T> {
  /** Tells [handler] of the elements there now, then of every change. */
  fun advise(lifetime: Lifetime, handler: (ListEvent<T>) -> Unit)

  /** Calls [handler] for each element there now and each one added, with a lifetime that ends when the element goes. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit) {
    val itemLifetimes = ArrayList<LifetimeDefinition>()
    advise(lifetime) { event ->
      when (event) {
        is ListEvent.Add -> {
          val nested = lifetime.createNested()
          itemLifetimes.add(event.index, nested)
          handler(nested, event.index, event.newValue)
        }
        is ListEvent.Remove -> itemLifetimes.removeAt(event.index).terminate()
      }
    }
  }
}

class ViewableList<T> private constructor(private val items: MutableList<T>) : IViewableList<T>, MutableList<T> by items {
  constructor() : this(ArrayList())

  private val handlers = Handlers<ListEvent<T>>()

  override fun advise(lifetime: Lifetime, handler: (ListEvent<T>) -> Unit) {
    items.forEachIndexed { index, item -> handler(ListEvent.Add(index, item)) }
    handlers.add(lifetime, handler)
  }

  override fun add(element: T): Boolean { add(items.size, element); return true }
  override fun add(index: Int, element: T) { items.add(index, element); handlers.fire(ListEvent.Add(index, element)) }
  override fun addAll(elements: Collection<T>): Boolean { elements.forEach { add(it) }; return elements.isNotEmpty() }
  override fun removeAt(index: Int): T = items.removeAt(index).also { handlers.fire(ListEvent.Remove(index, it)) }
  override fun remove(element: T): Boolean {
    val index = items.indexOf(element)
    if (index < 0) return false
    removeAt(index)
    return true
  }
  override fun clear() { for (index in items.indices.reversed()) removeAt(index) }
  override fun equals(other: Any?): Boolean = items == other
  override fun hashCode(): Int = items.hashCode()
  override fun toString(): String = items.toString()
}

/** Runs actions on one thread. */
interface IScheduler {
  fun queue(action: () -> Unit)
}
