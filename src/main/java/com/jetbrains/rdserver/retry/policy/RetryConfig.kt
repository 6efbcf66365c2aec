package com.jetbrains.rdserver.retry.policy

import com.intellij.platform.split.connection.J.J.E
import com.intellij.platform.split.connection.J.J.J

/**
 * Exposes retry, backoff and timeout policies plus setters for their durations.
 */
interface RetryConfig : J {
    val retryPolicy: E
    val backoffPolicy: E
    val timeoutPolicy: E

    fun setTimeout(duration: Long)
    fun setRetryDelay(duration: Long)
    fun setBackoffDelay(duration: Long)
}
