// Stand-in for the rd framework's logging hooks: a small working version.
package com.jetbrains.rd.util

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

enum class LogLevel { Trace, Debug, Info, Warn, Error, Fatal }

/** Where the rd framework writes its log. */
interface RdLogger {
  fun log(level: LogLevel, message: Any?, throwable: Throwable?)
  fun isEnabled(level: LogLevel): Boolean
}

/** Makes the rd framework's loggers. */
interface ILoggerFactory {
  fun getLogger(category: String): RdLogger
}

/** A stack of values of one type that the framework reads its current one from; the last pushed wins. */
class Statics<T : Any> private constructor() {
  private val stack = CopyOnWriteArrayList<T>()

  fun push(value: T) { stack.add(value) }
  fun pop(value: T) { stack.remove(value) }
  fun get(): T? = stack.lastOrNull()

  companion object {
    private val all = ConcurrentHashMap<KClass<*>, Statics<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> of(type: KClass<T>): Statics<T> = all.getOrPut(type) { Statics<T>() } as Statics<T>
  }
}
