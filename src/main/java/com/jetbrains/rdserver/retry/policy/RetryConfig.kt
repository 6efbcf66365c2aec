/*
 * Declares a contract that extends the inherited connect timeout settings with three connection
 * policies and three setters for durations.
 */
package com.jetbrains.rdserver.retry.policy

import com.intellij.platform.split.connection.config.options.ConnectTimeoutSettings
import com.intellij.platform.split.connection.config.options.ConnectionPolicy

interface RetryConfig : ConnectTimeoutSettings {
    val retryPolicy: ConnectionPolicy
    val backoffPolicy: ConnectionPolicy
    val timeoutPolicy: ConnectionPolicy

    /**
     * Every duration is a bare Long, and the interface fixes no unit for it.
     */
    fun setTimeout(duration: Long)
    fun setRetryDelay(duration: Long)
    fun setBackoffDelay(duration: Long)
}
