package com.intellij.platform.split.connection.J.J

/** A connection policy: a duration in milliseconds (a retry delay, a backoff step, a timeout). */
class E(@Volatile var durationMillis: Long)
