package com.intellij.remoteDev.tracing

import com.intellij.platform.diagnostic.telemetry.Scope

/** The tracing scope of remote development. */
@JvmField
val RDCT: Scope = Scope("rdct")
