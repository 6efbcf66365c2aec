/*
 * Shares one logger keyed to QueueBuffer, exposed as static getLog on JVM class LogHolder.
 */
@file:JvmName("LogHolder")

package com.intellij.platform.split.connection.buffer

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

private val log = logger<QueueBuffer<*>>()

fun getLog(): Logger = log
