package com.jetbrains.beans;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Supplier;

/** Keeps up to a number of objects that are costly to make, and lends them out one caller at a time. */
final class ObjectPool<T> {
  private final int capacity;
  private final Supplier<T> factory;
  private final Deque<T> idle = new ArrayDeque<>();

  ObjectPool(long key, int capacity, Supplier<T> factory) {
    this.capacity = capacity;
    this.factory = factory;
  }

  synchronized PoolEntry<T> acquire(long key) {
    T value = idle.pollFirst();
    return new PoolEntry<>(this, value != null ? value : factory.get());
  }

  synchronized void release(T value) {
    if (idle.size() < capacity) {
      idle.addFirst(value);
    }
  }
}
