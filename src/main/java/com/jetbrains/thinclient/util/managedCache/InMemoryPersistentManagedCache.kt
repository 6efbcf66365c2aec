/*
 * Every cache operation and the low-memory clear run under one mutex around an LRU map, so they
 * never interleave. Low-memory reports pass through a shared flow to a collector in the given
 * scope, and the listener stays registered until that scope's job completes.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * In-memory [ManagedCache] backed by an [LRUCache]. The whole content is dropped when a low memory
 * condition is reported, until the given scope completes.
 */
class InMemoryPersistentManagedCache<K : Any, V : Any>(scope: CoroutineScope) : ManagedCache<K, V> {
  private val map = LRUCache<K, V>()
  private val lock = Mutex()
  /**
   * One replayed slot with DROP_OLDEST means tryEmit never fails, and reports that arrive before
   * the collector runs merge into one pending clear.
   */
  private val clearRequests = MutableSharedFlow<Unit>(
      replay = 1,
      onBufferOverflow = BufferOverflow.DROP_OLDEST
  )

  init {
    val disposable = LowMemoryWatcher.register { clearRequests.tryEmit(Unit) }
    scope.launch {
      // coalesce bursts of low memory notifications into a single clear
      clearRequests.debounce { 100 }
          .collectLatest {
            lock.withLock {
              map.clear()
            }
          }
    }
    scope.coroutineContext.job.invokeOnCompletion {
      disposable.stop()
    }
  }

  override suspend fun put(key: K, value: V) {
    lock.withLock {
      map[key] = value
    }
  }

  override suspend fun get(key: K): V? {
    return lock.withLock {
      map[key]
    }
  }

  override suspend fun remove(key: K) {
    lock.withLock {
      map.remove(key)
    }
  }

  override suspend fun entries(): Flow<Pair<K, V>> {
    return lock.withLock {
      // Copies the entries into a list while the lock is held, so the returned flow never reads
      // the map after the lock is released.
      map.entries.map { it.key to it.value }
    }.asFlow()
  }
}
