package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter

/** Whether the flush watchdog starts with each bound window: always, its own switches then decide. */
internal fun isStartupEnabled(): Boolean = true

/** Whether window painting is being traced: the watchdog then only waits, so as not to change what is traced. */
internal fun isTraceEnabled(): Boolean = Logger.getInstance(LuxComponentAdapter::class.java).isTraceEnabled
