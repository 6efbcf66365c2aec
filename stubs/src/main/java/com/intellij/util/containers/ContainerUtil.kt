// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util.containers

import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Function
import java.util.function.Predicate

/** A list that threads may change and read at once. */
class ConcurrentList<T> : MutableList<T> by CopyOnWriteArrayList()

object ContainerUtil {
  @JvmStatic fun <T> createConcurrentList(): ConcurrentList<T> = ConcurrentList()
  @JvmStatic fun <T, R> map(items: Collection<T>, mapping: Function<in T, out R>): List<R> = items.map { mapping.apply(it) }
  @JvmStatic fun <T> find(items: Iterable<T>, condition: Predicate<in T>): T? = items.firstOrNull { condition.test(it) }
  @JvmStatic fun <T> exists(items: Iterable<T>, condition: Predicate<in T>): Boolean = items.any { condition.test(it) }
  @JvmStatic fun <T> filter(items: Collection<T>, condition: Predicate<in T>): List<T> = items.filter { condition.test(it) }
}
