// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.util.containers

/** A map from a key to a list of values. */
class MultiMap<K, V> {
  private val map = LinkedHashMap<K, MutableList<V>>()

  fun putValue(key: K, value: V) {
    map.getOrPut(key) { ArrayList() }.add(value)
  }

  fun get(key: K): Collection<V> = map[key]?.toList() ?: emptyList()

  fun entrySet(): Set<Map.Entry<K, Collection<V>>> = map.mapValues { it.value.toList() as Collection<V> }.entries

  fun remove(key: K, value: V): Boolean {
    val values = map[key] ?: return false
    val removed = values.remove(value)
    if (values.isEmpty()) map.remove(key)
    return removed
  }
}
