package com.jetbrains.rd.platform.codeWithMe

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** Gives each object a number of its own that the client can name it by; equal objects get the same number. */
class ThreadSafeIdHolder {
  private val ids = ConcurrentHashMap<Any, Long>()
  private val nextId = AtomicLong()

  fun getId(value: Any): Long = ids.computeIfAbsent(value) { nextId.incrementAndGet() }
}
