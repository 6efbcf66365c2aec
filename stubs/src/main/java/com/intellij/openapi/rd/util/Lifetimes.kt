// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.Application
import com.jetbrains.rd.util.lifetime.Lifetime

private val applicationLifetime = Lifetime()

/** Ends when the application exits. */
@Suppress("UnusedReceiverParameter")
val Application.lifetime: Lifetime get() = applicationLifetime
