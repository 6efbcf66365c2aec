// Stand-in for the rd framework's collection helpers: a small working version.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ViewableMap

/** Puts [value] under [key], which must be free, for as long as [lifetime] lasts. */
fun <K : Any, V : Any> ViewableMap<K, V>.addUnique(lifetime: Lifetime, key: K, value: V) {
  require(!containsKey(key)) { "Key $key is already in the map" }
  putAndTell(key, value)
  lifetime.onTermination { removeAndTell(key) }
}

/** Adds [value], which must not be there yet, for as long as [lifetime] lasts. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  require(value !in this) { "$value is already in the collection" }
  add(value)
  lifetime.onTermination { remove(value) }
}

/** Puts [value] under [key] while [lifetime] lasts. */
fun <K, V> MutableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
  put(key, value)
  lifetime.onTermination { remove(key, value) }
}

/** Puts [value] under [key] and tells the map's listeners, while [lifetime] lasts. */
fun <K : Any, V : Any> ViewableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
  putAndTell(key, value)
  lifetime.onTermination { if (get(key) === value) removeAndTell(key) }
}
