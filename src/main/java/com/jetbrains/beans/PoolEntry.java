package com.jetbrains.beans;

/** An object lent out by an {@link ObjectPool}: released, it goes back to the pool. */
final class PoolEntry<T> {
  private final ObjectPool<T> pool;
  private final T value;

  PoolEntry(ObjectPool<T> pool, T value) {
    this.pool = pool;
    this.value = value;
  }

  T get(long key) {
    return value;
  }

  void release(long key) {
    pool.release(value);
  }
}
