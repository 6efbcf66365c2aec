/*
 * Adapts rd's logger factory to the IDE's Logger: each call makes a new RdLogger wrapping
 * Logger.getInstance(category) that reports only Info and above as enabled.
 */
package com.jetbrains.rd.platform.util

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.LogLevel
import com.jetbrains.rd.util.RdLogger

/** Writes the rd framework's log into the IDE's log. */
object IdeaRdLoggerFactor : ILoggerFactory {
  override fun getLogger(category: String): RdLogger = object : RdLogger {
    private val logger = Logger.getInstance(category)

    override fun isEnabled(level: LogLevel): Boolean = level >= LogLevel.Info

    override fun log(level: LogLevel, message: Any?, throwable: Throwable?) {
      val text = message?.toString() ?: ""
      when (level) {
        LogLevel.Trace -> logger.trace(text)
        LogLevel.Debug -> logger.debug(text)
        LogLevel.Info -> logger.info(text)
        // Only Warn, Error and Fatal pass the throwable on, and Fatal is logged as an error.
        LogLevel.Warn -> logger.warn(text, throwable)
        LogLevel.Error, LogLevel.Fatal -> logger.error(text, throwable)
      }
    }
  }
}
