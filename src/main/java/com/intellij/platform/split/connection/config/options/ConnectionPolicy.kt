package com.intellij.platform.split.connection.config.options

/** A connection policy: a duration in milliseconds (a retry delay, a backoff step, a timeout). */
class ConnectionPolicy(@Volatile var durationMillis: Long)
