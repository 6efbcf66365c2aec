// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.diagnostic

import java.util.logging.Level

/** A logger that logs through java.util.logging. */
class Logger private constructor(private val delegate: java.util.logging.Logger) {
  fun trace(message: String) = delegate.finer(message)
  fun trace(t: Throwable) = delegate.log(Level.FINER, t.message, t)
  fun debug(message: String) = delegate.fine(message)
  fun info(message: String) = delegate.info(message)
  fun info(message: String, t: Throwable?) = delegate.log(Level.INFO, message, t)
  fun warn(message: String) = delegate.warning(message)
  fun warn(message: String?, t: Throwable?) = delegate.log(Level.WARNING, message, t)
  fun warn(t: Throwable) = delegate.log(Level.WARNING, t.message, t)
  fun error(message: String) = delegate.severe(message)
  fun error(message: String, t: Throwable?) = delegate.log(Level.SEVERE, message, t)
  fun error(t: Throwable) = delegate.log(Level.SEVERE, t.message, t)
  fun debug(t: Throwable) = delegate.log(Level.FINE, t.message, t)
  fun debug(message: String, t: Throwable?) = delegate.log(Level.FINE, message, t)
  val isDebugEnabled: Boolean get() = delegate.isLoggable(Level.FINE)
  val isTraceEnabled: Boolean get() = delegate.isLoggable(Level.FINER)

  companion object {
    @JvmStatic fun getInstance(clazz: Class<*>): Logger = getInstance(clazz.name)
    @JvmStatic fun getInstance(category: String): Logger = Logger(java.util.logging.Logger.getLogger(category))
  }
}

/** Marks exceptions that steer control flow and are never logged. */
interface ControlFlowException

inline fun Logger.debug(message: () -> String) {
  if (isDebugEnabled) debug(message())
}

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

/** The result's value, or null after logging its failure. */
fun <T> Result<T>.getOrLogException(logger: Logger): T? = onFailure { logger.error(it) }.getOrNull()

inline fun Logger.trace(message: () -> String) {
  if (isTraceEnabled) trace(message())
}

inline fun <reified T : Any> T.thisLogger(): Logger = Logger.getInstance(T::class.java)
